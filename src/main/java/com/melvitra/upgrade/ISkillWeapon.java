/*
 * Defines how a weapon item exposes per-stack skill levels and ascension state. Indices 0–7 name
 * the skill slots, and default logic turns a stored skill level, read through getSkillLevel, into
 * a power multiplier.
 */
package com.melvitra.upgrade;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * 技能武器接口 —— 提供技能、技能等级与觉醒数据的统一访问。
 */
public interface ISkillWeapon {

    /**
     * These are the skill slot indices passed as idx everywhere. SKILL_COUNT is one past the last
     * index, 7.
     */
    int SKILL_RED = 0;
    int SKILL_YELLOW = 1;
    int SKILL_BLUE = 2;
    int SKILL_ULT = 3;
    int SKILL_PASSIVE = 4;
    int SKILL_LEAP_1 = 5;
    int SKILL_LEAP_2 = 6;
    int SKILL_LEAP_3 = 7;
    int SKILL_COUNT = 8;
    /** 技能/被动最大等级 */
    int MAX_SKILL_LEVEL = 18;

    String skillName(int skillIndex);

    String skillDesc(int skillIndex, int level);

    default boolean supportsSkillUpgrade(ItemStack stack) {
        return true;
    }

    /**
     * By default the passive slot is the only one that cannot be upgraded.
     */
    default boolean skillUpgradable(int idx) {
        return idx != SKILL_PASSIVE;
    }

    int getSkillLevel(ItemStack stack, int skillIndex);

    void setSkillLevel(ItemStack stack, int skillIndex, int level);

    /** 按技能等级计算威力倍率：Lv1=50% → Lv18=100% */
    default float skillMultiplier(ItemStack stack, int idx) {
        // The level is clamped to 1..18 first, so a level of 0 still yields 0.5. Level 9 gives 0.5
        // + 0.5×8/17 ≈ 0.735, and level 18 gives 1.0.
        int lvl = Math.max(1, Math.min(MAX_SKILL_LEVEL, getSkillLevel(stack, idx)));
        return 0.5f + 0.5f * (lvl - 1) / (float) (MAX_SKILL_LEVEL - 1);
    }

    int getAscension(ItemStack stack);
    default int maxAscension() { return 3; }
    String ascensionEffect(int level);
    List<ItemStack> getAscensionMaterials(ItemStack stack);
    void ascend(ItemStack stack);
}
