/*
 * Holds per-player "perfect dodge" windows keyed by UUID and measured in game ticks. activate
 * opens a window, DodgeEventHandler reads and consumes it on incoming damage, and clear or logout
 * drops it. isActive gives callers the same test the handler applies.
 */
package com.melvitra.dodge;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

public final class DodgeSystem {

    private DodgeSystem() {}

    static final Map<UUID, DodgeState> STATES = new ConcurrentHashMap<>();

    static final class DodgeState {
        final long startTime;
        final long windowTicks;
        final DodgeCallback callback;
        boolean consumed;

        DodgeState(long startTime, long windowTicks, DodgeCallback callback) {
            this.startTime = startTime;
            this.windowTicks = windowTicks;
            this.callback = callback;
        }

        boolean isExpired(long now) {
            // The comparison is strict, so the last tick counts: with start 100 and window 5, tick
            // 105 is still active and tick 106 is expired.
            return now - startTime > windowTicks;
        }
    }

    public static void activate(ServerPlayer player, long windowTicks, DodgeCallback callback) {
        // A new activation replaces any earlier state, which resets both consumed and the start
        // tick.
        STATES.put(player.getUUID(), new DodgeState(
                player.level().getGameTime(), windowTicks, callback));
    }

    public static boolean isActive(ServerPlayer player) {
        DodgeState s = STATES.get(player.getUUID());
        // Checks the same conditions as the damage handler but never removes stale entries.
        return s != null && !s.consumed && !s.isExpired(player.level().getGameTime());
    }

    public static void clear(ServerPlayer player) {
        STATES.remove(player.getUUID());
    }

    @FunctionalInterface
    public interface DodgeCallback {
        void onPerfectDodge(ServerPlayer player, DamageSource source);
    }
}
