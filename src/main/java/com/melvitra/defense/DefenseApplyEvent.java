/*
 * Posted once per player hit, before any defense layer runs. Listeners can replace the whole
 * context through setContext, for example to bypass layers or switch to SIMULTANEOUS mode.
 * Canceling the event leaves the damage untouched by every layer.
 */
package com.melvitra.defense;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * 防御层级结算事件。
 * 在防御层开始结算前触发，其他 mod 可监听此事件来修改伤害上下文。
 */
public class DefenseApplyEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final DamageSource source;
    private DefenseDamageContext context;

    public DefenseApplyEvent(Player player, DamageSource source, DefenseDamageContext context) {
        this.player = player;
        this.source = source;
        this.context = context;
    }

    public Player getPlayer() { return player; }
    public DamageSource getSource() { return source; }
    public DefenseDamageContext getContext() { return context; }
    /**
     * The context is immutable, so a listener changes it by calling toBuilder, editing, building,
     * and passing the result here.
     */
    public void setContext(DefenseDamageContext context) { this.context = context; }
}
