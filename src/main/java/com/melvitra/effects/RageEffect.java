/*
 * Defines a beneficial, orange-red mob effect whose per-tick hook is requested on every tick,
 * whatever the duration or amplifier.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Rage (狂暴) 状态效果。
 */
public class RageEffect extends MobEffect {

    public RageEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF4500); // 橙红色
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
