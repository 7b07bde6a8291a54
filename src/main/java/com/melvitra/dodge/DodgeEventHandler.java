/*
 * Server-side listener that turns an open DodgeSystem window into a cancelled hit. The first
 * damage from a living attacker inside the window is cancelled and reported through the stored
 * callback, and that spends the window. Logout drops the player's state.
 */
package com.melvitra.dodge;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class DodgeEventHandler {

    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        DodgeSystem.DodgeState state = DodgeSystem.STATES.get(player.getUUID());
        // Consumed states are not removed here; they stay until activate replaces them or logout
        // clears them.
        if (state == null || state.consumed) return;

        long now = player.level().getGameTime();
        // Expired windows are removed lazily, only when damage arrives.
        if (state.isExpired(now)) {
            DodgeSystem.STATES.remove(player.getUUID());
            return;
        }

        // 完美躲避：仅针对生物造成的伤害，取消伤害 + 回调。
        if (!(event.getSource().getEntity() instanceof LivingEntity)) return;

        // Marked consumed before the callback runs, so a damage event raised from inside the
        // callback finds the window already spent.
        state.consumed = true;
        event.setCanceled(true);
        state.callback.onPerfectDodge(player, event.getSource());
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DodgeSystem.clear(player);
        }
    }
}
