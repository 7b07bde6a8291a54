/*
 * Rolls a critical strike for each incoming hit whose source entity is living. It compares the
 * attacker's critical chance attribute with the target's critical defense, and non-players add
 * armor times a configured multiplier to that defense. On success, the pending damage is scaled by
 * a multiplier built from the attacker's attributes. The damage source is then flagged as critical
 * through a reflected field, which is looked up once and shared by all calls.
 */
package com.melvitra.event;

import com.melvitra.config.MelviTraConfig;
import com.melvitra.init.ModAttributes;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 处理暴击伤害逻辑
 */
public class CriticalStrikeEventHandler {
    /**
     * Shared by all events and not seeded, so rolls cannot be reproduced.
     */
    private static final Random RANDOM = new Random();
    /**
     * Stays null when neither field name is found, and setDamageCritical then does nothing.
     */
    private static Field isDamageCriticalField = null;
    
    static {
        try {
            // 尝试按字段名查找
            isDamageCriticalField = DamageSource.class.getDeclaredField("isDamageCritical");
            isDamageCriticalField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            try {
                // 尝试 SRG 名称
                isDamageCriticalField = DamageSource.class.getDeclaredField("f_141927_");
                isDamageCriticalField.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                // 都找不到时无法设置暴击标记，但伤害倍率仍然生效
            }
        }
    }

    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageContainer container = event.getContainer();
        DamageSource source = container.getSource();

        // 只要是实体造成的伤害即可（只要有攻击者）
        if (source.getEntity() instanceof LivingEntity attacker) {
            // 计算暴击率加成
            AttributeInstance attackerAttr = attacker.getAttribute(ModAttributes.CRITICAL_STRIKE_CHANCE);
            // A missing attribute counts as 0, so that attacker can never land a critical strike.
            double attackerCritical = attackerAttr != null ? attackerAttr.getValue() : 0.0;
            
            // 计算防御者减免
            LivingEntity target = event.getEntity();
            AttributeInstance targetAttr = target.getAttribute(ModAttributes.CRITICAL_STRIKE_DEFENSE);
            double targetDefense = targetAttr != null ? targetAttr.getValue() : 0.0;
            
            // 如果目标不是玩家，计算额外的模拟防御力
            if (!(target instanceof Player)) {
                // Monster defense = 护甲值 * 防御倍率
                double armorValue = target.getArmorValue();
                // 从配置读取倍率
                double criticalDefenseMultiplier = MelviTraConfig.MONSTER_CRITICAL_DEFENSE_MULTIPLIER.get();
                
                // Example: armor 10 with a multiplier of 2 adds 20 defense.
                targetDefense += armorValue * criticalDefenseMultiplier;
            }
            
            // 最终暴击概率 = max(0, (攻击者暴击 - 防御者防御) / 100)
            // 属性值单位为 "%"，即 50 表示 50%。
            double finalCriticalChance = Math.max(0, attackerCritical - targetDefense) / 100.0;

            // Example: attacker 60 against defense 20 gives 0.4, a 40% roll. A gap of 100 or more
            // gives a chance of at least 1, which always succeeds because nextDouble stays below
            // 1. A chance of 0 skips the roll.
            if (finalCriticalChance > 0 && RANDOM.nextDouble() < finalCriticalChance) {
                // 触发暴击
                // 暴击倍率由攻击者属性决定
                float multiplier = (float) getCriticalMultiplier(attacker);
                
                // Scales the damage as already changed by earlier listeners, not the original
                // amount.
                float newDamage = container.getNewDamage() * multiplier;
                container.setNewDamage(newDamage);
                
                // 尝试设置 DamageSource 的 isDamageCritical 字段
                setDamageCritical(source, true);
            }
        }
    }

    /**
     * 获取暴击时的伤害乘数
     */
    private double getCriticalMultiplier(LivingEntity attacker) {
        // 基础暴击倍率为 1.5 (代表 150%)
        double baseMultiplier = ModAttributes.CRITICAL_STRIKE_MULTIPLIER;
        
        // 暴击时的伤害加成
        AttributeInstance addAttr = attacker.getAttribute(ModAttributes.CRITICAL_STRIKE_MULTIPLIER_ADD);
        double addMultiplier = addAttr != null ? addAttr.getValue() : 0.0;
        
        // 暴击时的伤害倍率
        AttributeInstance multAttr = attacker.getAttribute(ModAttributes.CRITICAL_STRIKE_MULTIPLIER_MULTIPLY);
        // An absent add attribute counts as 0 and an absent multiply attribute as 1, leaving the
        // base alone. With a base of 1.5, add 0.5 and multiply 2 give (1.5 + 0.5) * 2 = 4.0.
        double multiplyMultiplier = multAttr != null ? multAttr.getValue() : 1.0;
        
        // 计算公式：(基础暴击 + 暴击加成) * 暴击倍率
        return (baseMultiplier + addMultiplier) * multiplyMultiplier;
    }
    
    /**
     * If the field lookup failed, this does nothing, and an access failure while setting is
     * ignored. Either way the damage already scaled stays as it is.
     */
    private static void setDamageCritical(DamageSource source, boolean critical) {
        if (isDamageCriticalField != null) {
            try {
                isDamageCriticalField.set(source, critical);
            } catch (IllegalAccessException e) {
                // 在运行时如果反射失败则忽略，不影响伤害计算
            }
        }
    }
}
