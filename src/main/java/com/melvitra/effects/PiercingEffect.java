/*
 * Harmful MobEffect that sets only its category and colour, overriding no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Piercing (穿透) 状态效果。
 */
public class PiercingEffect extends MobEffect {

    public PiercingEffect() {
        super(MobEffectCategory.HARMFUL, 0xB0B8C0); // 银灰色
    }
}
