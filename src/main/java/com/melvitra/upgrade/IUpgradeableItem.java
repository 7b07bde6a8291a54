/*
 * Contract for items whose per-stack upgrade state is an AwarenessUpgradeStats and an Upgrade,
 * both read and written through the stack. It combines rank gating, experience upgrades, material
 * breakthroughs and per-attribute growth formulas. Callers check canUpgrade or canBreakthrough,
 * then call tryUpgrade or tryBreakthrough, which report success as a boolean. The Optional getters
 * allow a stack that carries no upgrade data yet.
 */
package com.melvitra.upgrade;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IUpgradeableItem {

    /**
     * 获取AwarenessUpgradeStats，所有升级数据都在这结构体中。
     */
    public Optional<AwarenessUpgradeStats> getUpgradeStats(ItemStack stack);


    public void setUpgradeStats(ItemStack stack, AwarenessUpgradeStats stats);


    public Optional<Upgrade> getUpgrade(ItemStack stack);


    public void setUpgrade(ItemStack stack, Upgrade upgrade);

    /**
     * 获得阶级
     */
    public int getRank();

    /**
     * 是否开启等级系统
     */
    public boolean canUpgrade(ItemStack itemStack);

    /**
     * 是否能够突破
     */
    public boolean canBreakthrough(ItemStack itemStack);

    /**
     * 尝试升级
     *
     * @param stack 物品
     * @param player 玩家
     * @return 是否升级成功
     */
    public boolean tryUpgrade(ItemStack stack, Player player);

    /**
     * 尝试突破
     */
    public boolean tryBreakthrough(ItemStack stack, Player player, List<ItemStack> materials);

    public int getExpForConversion(ItemStack stack);

    /**
     * 属性成长方程列表
     */
    public BiFunction<AwarenessUpgradeStats, Integer, Double>[] getAttributeGrowthFunctions();

    public List<ItemStack> getBreakthroughMaterials(ItemStack stack, int curRank);

    /**
     * 是否使用"消耗材料获得经验"模式升级
     */
    public default boolean upgradeWithMaterials() {
        // This defaults to off, so an implementation must opt in to converting consumed materials
        // into experience.
        return false;
    }

    /**
     * 获取当前可用于升级的材料列表。
     * @param stack 物品堆
     * @return 可用于升级的材料列表
     */
    public default List<ItemStack> getUpgradeMaterials(ItemStack stack) {
        // The default is an immutable empty list, which matches the default of
        // upgradeWithMaterials returning false.
        return List.of();
    }
}
