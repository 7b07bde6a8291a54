/*
 * Harmful MobEffect that sets only its category and colour, overriding no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Electrocution (感电) 状态效果。
 */
public class ElectrocutionEffect extends MobEffect {

    public ElectrocutionEffect() {
        super(MobEffectCategory.HARMFUL, 0x9B6BFF); // 紫色
    }
}
