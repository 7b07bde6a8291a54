/*
 * Defines a beneficial, cyan-tinted mob effect that exposes a public slow-motion factor and asks
 * for its per-tick hook while duration remains.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * 超高速计算空间 (HyperCalculationSpaceEffect)
 * <p>
 * 提供慢动作倍率 {@link #SLOW_MOTION_FACTOR}，效果持续期间每刻触发。
 * </p>
 */
public class HyperCalculationSpaceEffect extends MobEffect {

    public static final float SLOW_MOTION_FACTOR = 0.1f; // 10% 速度

    public HyperCalculationSpaceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x00FFFF); // 青色
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // A remaining duration of zero or less stops the per-tick hook.
        return duration > 0;
    }
}
