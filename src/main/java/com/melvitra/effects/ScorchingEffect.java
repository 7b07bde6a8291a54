/*
 * Harmful MobEffect that sets only its category and colour, overriding no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Scorching (灼烧) 状态效果。
 */
public class ScorchingEffect extends MobEffect {

    public ScorchingEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF6A00); // 橙色
    }
}
