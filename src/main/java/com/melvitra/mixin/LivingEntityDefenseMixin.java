/*
 * Scales down direct health losses made through setHealth on the server using the entity's
 * universal resistance and defense attributes. Calls to hurt and readAdditionalSaveData are
 * bracketed with enter at HEAD and exit at RETURN on DamagePipelineTracker, so inPipeline tells
 * the setHealth hook whether it is nested inside one of them and should leave the value alone.
 * Only decreases are altered; heals, client-side calls and a disabled config switch pass through.
 */
package com.melvitra.mixin;

import com.melvitra.config.MelviTraConfig;
import com.melvitra.init.ModAttributes;
import com.melvitra.util.DamagePipelineTracker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * With remap=false, the target names hurt, readAdditionalSaveData and setHealth are used exactly as
 * written.
 */
@Mixin(value = LivingEntity.class, remap = false)
public abstract class LivingEntityDefenseMixin {

    // ---- 挂钩 hurt() 的入口/出口 ----

    @Inject(method = "hurt", at = @At("HEAD"))
    private void melvitra$enterHurtPipeline(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // Opens the bracket so any setHealth made during this hurt call keeps its value.
        DamagePipelineTracker.enter();
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void melvitra$exitHurtPipeline(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // Closes the bracket opened at HEAD so later setHealth calls are checked again.
        DamagePipelineTracker.exit();
    }

    // ---- 读档恢复血量不算伤害 ----

    @Inject(method = "readAdditionalSaveData", at = @At("HEAD"))
    private void melvitra$enterLoad(CompoundTag tag,
            CallbackInfo ci) {
        // Loading restores the stored health through setHealth; bracketed like hurt, that restore
        // is not taken for damage.
        DamagePipelineTracker.enter();
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void melvitra$exitLoad(CompoundTag tag,
            CallbackInfo ci) {
        // Closes the bracket opened by melvitra$enterLoad.
        DamagePipelineTracker.exit();
    }

    // ---- 拦截 setHealth() ----

    @ModifyVariable(method = "setHealth", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float melvitra$interceptBypassSetHealth(float health) {
        // 总开关：关闭时直接放行
        if (!MelviTraConfig.SET_HEALTH_DEFENSE_ENABLED.get())
            return health;

        // 管线内的 setHealth 跳过拦截，避免干扰正常受击流程
        if (DamagePipelineTracker.inPipeline())
            return health;

        // At runtime the mixin instance is the LivingEntity it is applied into.
        LivingEntity self = (LivingEntity) (Object) this;

        // 仅在服务端执行防御公式
        if (self.level().isClientSide())
            return health;

        float current = self.getHealth();
        // 只处理扣血操作，治疗/不变放行
        if (health >= current)
            return health;

        // Example: current 20 and requested 5 gives rawDamage 15.
        float rawDamage = current - health;

        // 通用抗力
        AttributeInstance uniInst = self.getAttribute(ModAttributes.UNIVERSAL_RESISTANCE);
        // If the entity has no universal resistance attribute, the loss is applied unchanged.
        if (uniInst == null)
            return health;
        double universalResistance = uniInst.getValue();
        // A non-positive value would divide by zero or flip the sign, so 1 is used, meaning no
        // scaling.
        if (universalResistance <= 0)
            universalResistance = 1.0;

        // 防御力
        AttributeInstance defInst = self.getAttribute(ModAttributes.DEFENSE);
        double defense = (defInst != null) ? defInst.getValue() : 0.0;

        // 非玩家实体的额外防御加成
        if (!(self instanceof Player)) {
            // Example: max health 40 with multiplier 0.1 adds 4 defense.
            defense += self.getMaxHealth() * MelviTraConfig.MONSTER_DEFENSE_MULTIPLIER.get();
        }

        // Continuing: 15 / 2 resistance − 4 defense = 3.5, so health goes from 20 to 16.5; a
        // negative result becomes 0 and blocks the loss entirely.
        double reduced = (rawDamage / universalResistance) - defense;
        if (reduced < 0)
            reduced = 0;

        float newHealth = (float) (current - reduced);
        // Keeps the result within 0 and max health.
        newHealth = Math.max(0, Math.min(self.getMaxHealth(), newHealth));
        return newHealth;
    }
}
