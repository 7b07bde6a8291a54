package com.melvitra.upgrade;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 等级系统管理器
 * 负责处理等级升级逻辑、经验计算、属性成长管理等
 */
public class AwarenessUpgradeManager {

    // ========== 常量定义 ==========

    /** 基础升级经验消耗 */
    private static final int BASE_EXP_COST = 1;

    /** 等级增长时的经验增量 */
    private static final int EXP_LEVEL_INCREMENT = 1;

    /** 等级阶增长时的经验倍数 */
    private static final int EXP_RANK_MULTIPLIER = 2;

    /** 经验转换的基础值 */
    private static final int BASE_EXP_CONVERSION = 5;

    /** 经验转换的等级倍数因子 */
    private static final double EXP_CONVERSION_RANK_FACTOR = 2.0;

    // ========== 可注入的函数和配置 ==========

    /**
     * 自定义获取 Minecraft 经验的函数
     * 默认使用 player.experienceLevel
     */
    private static Function<Player, Integer> expProvider = player -> player.experienceLevel;

    /**
     * 自定义计算升级经验消耗的函数
     * 参数: (等级系统数据, 当前等级)
     * 返回值: 升到下一级需要的经验值
     */
    private static BiFunction<AwarenessUpgradeStats, Integer, Integer> expCostCalculator = (stats,
            level) -> BASE_EXP_COST + level * EXP_LEVEL_INCREMENT + (stats.rank - 1) * EXP_RANK_MULTIPLIER;

    // ========== 经验管理 ==========

    /** 设置经验值提供者函数 */
    public static void setExpProvider(Function<Player, Integer> provider) {
        // This replaces the provider for every caller, because it is static.
        expProvider = provider;
    }

    /** 设置经验消耗计算函数 */
    public static void setExpCostCalculator(BiFunction<AwarenessUpgradeStats, Integer, Integer> calculator) {
        // Global like the provider; it applies only when stats is non-null and rank is above 0.
        expCostCalculator = calculator;
    }

    /**
     * 获取玩家当前经验
     * 默认获取Minecraft原版等级，可通过setExpProvider修改
     *
     * @param player 玩家
     * @return 经验值
     */
    public static int getPlayerExp(Player player) {
        return expProvider.apply(player);
    }

    /**
     * 获取指定等级升级所需经验
     * 默认：BASE_EXP_COST + level * EXP_LEVEL_INCREMENT +
     * (rank-1)*EXP_RANK_MULTIPLIER
     * 可通过 setExpCostCalculator 自定义
     *
     * @param stats 等级系统数据
     * @param level 当前等级
     * @return 升级所需经验
     */
    public static int getExpForLevel(AwarenessUpgradeStats stats, int level) {
        // Null stats or a rank of 0 or less skip the calculator. Level 0 then costs 1.
        if (stats == null || stats.rank <= 0) {
            // 默认计算
            return BASE_EXP_COST + level * EXP_LEVEL_INCREMENT;
        }
        // Default example: rank 2, level 3 gives 1 + 3 + 2 = 6.
        return expCostCalculator.apply(stats, level);
    }

    /**
     * 获取经验转换值
     * 基于等级阶：BASE_EXP_CONVERSION * 2^(rank-1)
     *
     * @param rank  物品等级阶
     * @param stats 等级系统数据（可选，用于累计经验加成）
     * @return 转换所需经验
     */
    public static int getExpForConversion(int rank, AwarenessUpgradeStats stats) {
        // Rank 1 gives 5 and rank 3 gives 5 * 4 = 20. When stats is given, its totalExp is added
        // before rounding.
        double baseExp = BASE_EXP_CONVERSION * Math.pow(EXP_CONVERSION_RANK_FACTOR, rank - 1);

        if (stats == null) {
            return (int) Math.round(baseExp);
        }

        // 累计经验计入转换值
        return (int) Math.round(baseExp + stats.totalExp);
    }

    // ========== 等级阶管理 ==========

    /**
     * 获取等级的最大阶
     * 根据搭配：不同等级阶有不同的阶数限制
     *
     * @param rank 物品等级
     * @return 该等级可进化到的最大阶
     */
    public static int getMaxStage(int rank) {
        // Any rank other than 2 to 6, including 1 and values of 0 or less, gets 10 stages.
        return switch (rank) {
            case 2 -> 1;
            case 3 -> 3;
            case 4 -> 5;
            case 5 -> 5;
            case 6 -> 5;
            default -> 10; // 默认10阶
        };
    }

    /**
     * 获取指定阶的最大等级
     * 根据等级阶和当前阶返回最大等级，未列出的等级阶每阶5级递增
     *
     * @param stage 当前阶
     * @param rank  物品等级阶
     * @return 该阶的最大等级
     */
    public static int getMaxLevel(int stage, int rank) {
        // 根据等级阶返回不同的最大等级
        return switch (rank) {
            case 2 -> // 等级0-10
                switch (stage) {
                    case 1 -> 10; // 1阶(等级0-10)
                    default -> 10; // 默认最大等级
                };
            case 3 -> // 等级0-10,11-20,21-25
                switch (stage) {
                    case 1 -> 10; // 0-10
                    case 2 -> 20; // 11-20
                    case 3 -> 25; // 21-25
                    default -> 25; // 默认最大等级
                };
            case 4 -> // 等级0-10,11-20,21-25,26-30,31-35
                switch (stage) {
                    case 1 -> 10; // 0-10
                    case 2 -> 20; // 11-20
                    case 3 -> 25; // 21-25
                    case 4 -> 30; // 26-30
                    case 5 -> 35; // 31-35
                    default -> 35; // 默认最大等级
                };
            case 5 -> // 等级0-10,11-20,21-30,31-40,41-45
                switch (stage) {
                    case 1 -> 10; // 0-10
                    case 2 -> 20; // 11-20
                    case 3 -> 30; // 21-30
                    case 4 -> 40; // 31-40
                    case 5 -> 45; // 41-45
                    default -> 45; // 默认最大等级
                };
            case 6 -> // 等级0-10,11-20,21-30,31-40,41-45
                switch (stage) {
                    case 1 -> 10; // 0-10
                    case 2 -> 20; // 11-20
                    case 3 -> 30; // 21-30
                    case 4 -> 40; // 31-40
                    case 5 -> 45; // 41-45
                    default -> 45; // 默认最大等级
                };
            // Unlisted ranks: stage 1 caps at 10, stage 2 at 15, stage 3 at 20.
            default -> // 常规职业：每阶5级递增
                5 + (stage * 5);
        };
    }

    /**
     * 获取指定阶的最大等级（兼容旧版本调用）
     * 默认所有职业每阶等级递增
     *
     * @param stage 当前阶
     * @return 该阶的最大等级
     */
    public static int getMaxLevel(int stage) {
        // 向后兼容：使用默认等级递增逻辑
        return 5 + (stage * 5);
    }

    /**
     * 检查是否可以升级
     *
     * @param stats 等级系统数据
     * @return 是否可以升级
     */
    public static boolean canUpgrade(AwarenessUpgradeStats stats) {
        return stats != null && stats.level < getMaxLevel(stats.stage, stats.rank);
    }

    /**
     * 检查是否可以进阶
     *
     * @param stats 等级系统数据
     * @return 是否可以进阶
     */
    public static boolean canBreakthrough(AwarenessUpgradeStats stats) {
        // A breakthrough needs the level at the stage cap and a stage below the rank's max stage.
        return stats != null &&
                stats.level >= getMaxLevel(stats.stage, stats.rank) &&
                stats.stage < getMaxStage(stats.rank);
    }

    /**
     * 尝试升级（使用经验）
     * 存入的经验足够时可连续升级多级
     *
     * @param stats                    等级系统数据
     * @param player                   玩家
     * @param attributeGrowthFunctions 属性成长函数
     * @return 是否升级成功
     */
    public static boolean tryUpgrade(AwarenessUpgradeStats stats, Player player,
            BiFunction<AwarenessUpgradeStats, Integer, Double>[] attributeGrowthFunctions) {
        if (!canUpgrade(stats)) {
            return false;
        }

        // The cost is checked against the current level before anything changes, so a failed check
        // has no side effects.
        int requiredExp = getExpForLevel(stats, stats.level);

        // 获取玩家经验
        int playerExp = getPlayerExp(player);
        if (playerExp < requiredExp) {
            return false;
        }

        // 消耗首次升级所需经验
        player.giveExperienceLevels(-requiredExp);
        // The deposit goes into stats.exp. The loop spends from it, so several levels are gained
        // only when leftover exp adds up. Example: rank 1, level 2, exp 0 deposits 3, reaches
        // level 3, then stops because 4 > 0.
        stats.exp += requiredExp;

        // 循环处理多次升级
        int maxLevel = getMaxLevel(stats.stage, stats.rank);
        while (stats.level < maxLevel) {
            // Each cost uses the level before the increment; growth functions receive the new
            // level.
            int costExp = getExpForLevel(stats, stats.level);

            // 经验不足以升级，退出循环
            if (stats.exp < costExp) {
                break;
            }

            // 扣除经验
            stats.exp -= costExp;
            stats.totalExp += costExp;
            stats.level++;

            // 更新属性（如果有属性加成）
            if (attributeGrowthFunctions != null) {
                // Functions pair with attributes by index. Extra entries on either side are
                // ignored.
                for (int i = 0; i < stats.attributes.size() && i < attributeGrowthFunctions.length; i++) {
                    double growth = attributeGrowthFunctions[i].apply(stats, stats.level);
                    stats.attributes.get(i).addValue(growth);
                }
            }
        }

        // 如果升到最大级别，清空剩余经验
        if (stats.level >= maxLevel) {
            // Exp left over once the cap is reached is discarded.
            stats.exp = 0;
        }

        return true;
    }

    /**
     * 尝试进阶
     *
     * @param stats                    等级系统数据
     * @param player                   玩家
     * @param materials                进阶所需材料列表
     * @param attributeGrowthFunctions 属性成长函数
     * @return 是否进阶成功
     */
    public static boolean tryBreakthrough(AwarenessUpgradeStats stats, Player player,
            List<ItemStack> materials,
            BiFunction<AwarenessUpgradeStats, Integer, Double>[] attributeGrowthFunctions) {
        if (!canBreakthrough(stats)) {
            return false;
        }

        // 此处不检查也不消耗材料

        // 进阶
        stats.stage++;
        // The caps are cumulative (10, 20, 25), so the level carries on from the previous stage's
        // cap. Stage 2 of rank 3 therefore climbs from 10 to 20.
        stats.level = getMaxLevel(stats.stage - 1, stats.rank);
        stats.exp = 0;

        // 更新属性（可选）
        if (attributeGrowthFunctions != null) {
            for (int i = 0; i < stats.attributes.size() && i < attributeGrowthFunctions.length; i++) {
                // Breakthrough growth is always evaluated at level 0.
                double growth = attributeGrowthFunctions[i].apply(stats, 0);
                stats.attributes.get(i).addValue(growth);
            }
        }

        return true;
    }

    /**
     * 获取带累积的总等级数
     * e.g. 第一阶=10, 前两阶=25, 前三阶=45
     *
     * @param stage 当前阶
     * @return 总等级数
     */
    public static int getTotalLevels(int stage) {
        // Uses the rank-free cap: stage 3 gives 10 + 15 + 20 = 45.
        int total = 0;
        for (int i = 1; i <= stage; i++) {
            total += getMaxLevel(i);
        }
        return total;
    }
}
