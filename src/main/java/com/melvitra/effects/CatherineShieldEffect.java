/*
 * Beneficial MobEffect that sets only its category and colour and overrides no base behaviour.
 */
package com.melvitra.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Catherine Shield (凯瑟琳护盾) 状态效果。
 */
public class CatherineShieldEffect extends MobEffect {

    public CatherineShieldEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7FD8FF); // 浅蓝色
    }
}
