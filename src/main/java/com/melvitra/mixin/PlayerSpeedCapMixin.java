/*
 * Lowers the player's getSpeed result to the configured cap when it is higher; a cap of zero or
 * less turns the limit off.
 */
package com.melvitra.mixin;

import com.melvitra.config.MelviTraConfig;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caps the speed returned by the player's getSpeed() to the configured limit.
 */
@Mixin(value = Player.class, remap = false)
public class PlayerSpeedCapMixin {

    /**
     * cancellable = true is what allows setReturnValue to replace the result.
     */
    @Inject(method = "getSpeed", at = @At("RETURN"), cancellable = true)
    private void melvitra$capSpeed(CallbackInfoReturnable<Float> cir) {
        double cap = MelviTraConfig.PLAYER_SPEED_CAP.get();
        if (cap <= 0)
            return;

        float speed = cir.getReturnValueF();
        // Compared as float; e.g. cap 0.2 with speed 0.35 returns 0.2, while speeds at or under
        // the cap are kept.
        if (speed > (float) cap) {
            cir.setReturnValue((float) cap);
        }
    }
}
