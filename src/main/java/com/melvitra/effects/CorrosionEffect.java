/*
 * Harmful MobEffect that sets only its category and colour, overriding no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Corrosion (腐蚀) 状态效果。
 */
public class CorrosionEffect extends MobEffect {

    public CorrosionEffect() {
        super(MobEffectCategory.HARMFUL, 0x6BA32E); // 墨绿色
    }
}
