/*
 * Beneficial MobEffect that sets only its category and colour, overriding no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Fortitude (坚韧) 状态效果。
 */
public class FortitudeEffect extends MobEffect {

    public FortitudeEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xC8A15A); // 土黄色
    }
}
