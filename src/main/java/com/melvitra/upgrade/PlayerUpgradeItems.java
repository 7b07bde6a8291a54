/*
 * Keeps three static registries that map an item type to how many nuts, experience points or skill
 * points one submission of it is worth. Lookups go by the stack's item alone, so stack count and
 * other stack data do not change the result. An item is submittable once any of its three values
 * is positive.
 */
package com.melvitra.upgrade;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 玩家升级系统 - 物品注册器
 *
 * <p>手动注册可用于玩家升级的物品及其螺帽值、经验值和技能点值。
 * 仅注册了的物品才能被提交。</p>
 */
public class PlayerUpgradeItems {

    private static final Map<Item, Integer> NUT_VALUES = new HashMap<>();
    private static final Map<Item, Integer> EXP_VALUES = new HashMap<>();
    private static final Map<Item, Integer> SKILL_POINT_VALUES = new HashMap<>();

    /** 注册物品可提交的螺帽值 */
    public static void registerNutItem(Item item, int nutAmount) {
        // Registering the same item again replaces its earlier value.
        NUT_VALUES.put(item, nutAmount);
    }

    /** 注册物品可提交的经验值 */
    public static void registerExpItem(Item item, int expAmount) {
        EXP_VALUES.put(item, expAmount);
    }

    /** 注册物品可提交的技能点值 */
    public static void registerSkillPointItem(Item item, int skillPointAmount) {
        SKILL_POINT_VALUES.put(item, skillPointAmount);
    }

    /** 获取物品的螺帽值（未注册返回0） */
    public static int getNutValue(ItemStack stack) {
        return NUT_VALUES.getOrDefault(stack.getItem(), 0);
    }

    /** 获取物品的经验值（未注册返回0） */
    public static int getExpValue(ItemStack stack) {
        return EXP_VALUES.getOrDefault(stack.getItem(), 0);
    }

    /** 获取物品的技能点值（未注册返回0） */
    public static int getSkillPointValue(ItemStack stack) {
        return SKILL_POINT_VALUES.getOrDefault(stack.getItem(), 0);
    }

    /** 判断物品是否可提交（注册了螺帽 或 经验或技能点） */
    public static boolean isSubmittable(ItemStack stack) {
        // A registered value of zero or below does not make an item submittable.
        return getNutValue(stack) > 0 || getExpValue(stack) > 0 || getSkillPointValue(stack) > 0;
    }

}
