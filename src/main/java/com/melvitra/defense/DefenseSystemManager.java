/*
 * Catches damage to players at the highest priority of the pre-damage event and builds a default
 * context. It then posts DefenseApplyEvent so listeners can change or cancel that context. Finally
 * it runs the registered layers in ascending priority and writes the result back as the new
 * damage. The layer list is static and shared, and the two built-in layers are added when the
 * class first loads.
 */
package com.melvitra.defense;

import com.melvitra.armor.ArmorSystem;
import com.melvitra.shield.ShieldSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * 防御系统管理器。
 * 通过 NeoForge 事件系统拦截伤害，按优先级从外到内依次结算。
 *
 * 结算顺序: 护盾 → 护甲
 * 由上下文的 Mode 决定是串行穿透还是同时分担。
 */
public class DefenseSystemManager {

    private static final List<DefenseLayer> LAYERS = new ArrayList<>();

    static {
        // 注册内置防御层（按优先级自动排序）
        registerLayer(ShieldSystem.INSTANCE);
        registerLayer(ArmorSystem.INSTANCE);
    }

    /** 注册一个防御层，自动按优先级排序 */
    public static synchronized void registerLayer(DefenseLayer layer) {
        LAYERS.add(layer);
        // The list is re-sorted on every registration. The sort is stable, so layers of equal
        // priority keep their registration order. SHIELD (0) therefore runs before ARMOR (1).
        LAYERS.sort(Comparator.comparingInt(l -> l.getType().getPriority()));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player)) return;

        DamageContainer container = event.getContainer();
        float damage = container.getNewDamage();
        // Zero or negative damage skips both the event and the layers, so no layer is charged.
        if (damage <= 0) return;

        DamageSource source = container.getSource();
        DefenseDamageContext ctx = DefenseDamageContext.forSource(source, damage);

        // 触发防御结算事件，允许监听器修改上下文
        DefenseApplyEvent applyEvent = new DefenseApplyEvent(player, source, ctx);
        NeoForge.EVENT_BUS.post(applyEvent);
        // A canceled event returns before any layer runs, leaving the container's damage as it
        // was.
        if (applyEvent.isCanceled()) return;
        ctx = applyEvent.getContext();

        // 按模式执行结算
        float remaining = applyDefense(player, ctx);

        // 更新伤害: 剩余伤害不低于 0
        if (remaining <= 0) {
            container.setNewDamage(0);
        } else {
            container.setNewDamage(Math.max(0, remaining));
        }
    }

    private static float applyDefense(Player player, DefenseDamageContext ctx) {
        if (ctx.getMode() == DefenseDamageContext.Mode.SEQUENTIAL) {
            return applySequential(player, ctx);
        } else {
            return applySimultaneous(player, ctx);
        }
    }

    /**
     * 串行穿透模式:
     * 逐层结算，剩余的伤害传给下一层。
     */
    private static float applySequential(Player player, DefenseDamageContext ctx) {
        float remaining = ctx.getOriginalDamage();

        for (DefenseLayer layer : LAYERS) {
            // Skipped and inactive layers take nothing and pass remaining on unchanged.
            if (ctx.bypasses(layer.getType())) continue;
            if (!layer.isActive(player)) continue;

            remaining = layer.applyDamage(player, remaining);
            // Stops as soon as a layer absorbs everything, so inner layers are not touched. For
            // example, with 10 damage, if the shield returns 0, the armor is never charged.
            if (remaining <= 0) return 0;
        }

        return Math.max(0, remaining);
    }

    /**
     * 同时分担模式:
     * 按配置比例将伤害同时分配到各防御层，未配置比例的层不分担。
     * 原始伤害照常返回。
     */
    private static float applySimultaneous(Player player, DefenseDamageContext ctx) {
        Map<DefenseLayerType, Float> ratios = ctx.getSplitRatios();
        for (DefenseLayer layer : LAYERS) {
            if (ctx.bypasses(layer.getType())) continue;
            if (!layer.isActive(player)) continue;

            float ratio = ratios.getOrDefault(layer.getType(), 0.0F);
            // Each share comes from the original amount, not from what earlier layers took. With
            // 10 damage and ratios of SHIELD 0.5 and ARMOR 0.3, the shield is charged 5 and the
            // armor 3.
            float splitDamage = ctx.getOriginalDamage() * ratio;
            if (splitDamage > 0) {
                layer.applyDamage(player, splitDamage);
            }
        }
        // The layers' return values are ignored, so the player's damage is not reduced by the
        // shares charged above.
        return ctx.getOriginalDamage();
    }
}
