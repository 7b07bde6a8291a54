/*
 * Holds one player's level, experience, nut currency, skill points and promotion stage, and
 * derives the flat bonuses that PlayerUpgradeAttributes applies. addExp levels up through a linear
 * cost table. tryPromote is gated by nuts plus level through the Promotion table, and
 * tryConsumeSkillPoint spends skill points. The state is stored as a compound tag in the player's
 * persistent data. get builds a new object from that tag and set writes it back, so changes
 * persist only after set.
 */
package com.melvitra.upgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * 玩家升级数据类
 * 玩家等级80级，总经验50万
 */
public class PlayerUpgradeData {
    public static final int MAX_LEVEL = 80;
    /**
     * This equals the sum of the cost table: 80 levels starting at 88 and rising by 156 each give
     * 80×88 + 156×3160 = 500,000.
     */
    public static final int TOTAL_EXP = 500_000;

    // 玩家等级
    public int level = 0;
    // 当前等级经验
    public int exp = 0;
    // 累计经验
    public int totalExp = 0;
    // 螺帽（升品货币）
    public int nuts = 0;
    // 技能点（升级技能/被动等级）
    public int skillPoints = 0;

    // 玩家升品等级（0=列兵 ... 13=英雄）
    public int promotionStage = 0;

    // ===== 升级经验表 =====
    // 总经验: 50万点，80级，线性递增
    public static final int BASE_EXP_PER_LEVEL = 88;
    public static final int EXP_STEP_PER_LEVEL = 156;

    // ===== 每级属性成长 =====
    public static final double HEALTH_PER_LEVEL = 25.0;
    /**
     * This growth is added on top of the promotion bonus. Level 40 gives 1000 health, 250 attack,
     * 150 defense and 100 critical.
     */
    public static final double ATTACK_PER_LEVEL = 6.25;
    public static final double DEFENSE_PER_LEVEL = 3.75;
    public static final double CRITICAL_PER_LEVEL = 2.5;

    /**
     * The cost to leave level L is 88 + 156×L, so level 0 needs 88 and level 79 needs 12,412.
     */
    public static int getExpForLevel(int lvl) {
        // At or past the cap the cost is 0. The addExp loop tests level < MAX_LEVEL first, so this
        // zero never reaches it.
        if (lvl >= MAX_LEVEL) return 0;
        return BASE_EXP_PER_LEVEL + lvl * EXP_STEP_PER_LEVEL;
    }

    // ===== 升品系统 =====
    public enum Promotion {
        /**
         * Columns are display name, required level, nut cost, then the max health, attack, defense
         * and critical bonus held at this stage. Each bonus is the stage's total, not an increment
         * over the previous stage.
         */
        PRIVATE("列兵",       0,   0,     0,    0,    0,   0     ),
        SERGEANT_1("军士1",   2,   5000,  40,   8,    5,  3     ),
        SERGEANT_2("军士2",   10,  10000, 85,   18,   12, 7     ),
        ELITE_1("精锐1",      20,  15000, 137,  30,   20, 12    ),
        ELITE_2("精锐2",      30,  20000, 196,  43,   28, 18    ),
        ELITE_3("精锐3",      40,  25000, 261,  58,   38, 24    ),
        SPECIAL_1("特种1",    45,  30000, 340,  75,   50, 31    ),
        SPECIAL_2("特种2",    50,  35000, 432,  96,   63, 40    ),
        SPECIAL_3("特种3",    55,  42500, 536,  119,  78, 49    ),
        ACE_1("王牌1",        60,  50000, 654,  145,  96, 60    ),
        ACE_2("王牌2",        65,  60000, 785,  174,  115, 72   ),
        ACE_3("王牌3",        70,  70000, 929,  207,  136, 86   ),
        ACE_4("王牌4",        75,  80000, 1099, 244,  161, 102  ),
        HERO("英雄",          80,  100000,1309, 291,  192, 121  );

        public final String displayName;
        public final int requiredLevel;
        public final int nutCost;
        public final int maxHealth;
        public final int attackDamage;
        public final int defense;
        public final int critical;

        Promotion(String displayName, int requiredLevel, int nutCost,
                  int maxHealth, int attackDamage, int defense, int critical) {
            this.displayName = displayName;
            this.requiredLevel = requiredLevel;
            this.nutCost = nutCost;
            this.maxHealth = maxHealth;
            this.attackDamage = attackDamage;
            this.defense = defense;
            this.critical = critical;
        }

        public int getCritical() {
            return critical;
        }

        /** 升品阶段中文名（不带编号） */
        public String tierName() {
            // Ordinal ranges group the 14 stages into six tiers. Ordinal 13, HERO, falls through
            // to the default branch.
            return switch (ordinal()) {
                case 0 -> "列兵";
                case 1, 2 -> "军士";
                case 3, 4, 5 -> "精锐";
                case 6, 7, 8 -> "特种";
                case 9, 10, 11, 12 -> "王牌";
                default -> "英雄";
            };
        }

        /** 升品阶段颜色（ARGB） */
        public int tierColor() {
            return switch (ordinal()) {
                case 0 -> 0xFF9AA0A6;
                case 1, 2 -> 0xFF4C8DFF;
                case 3, 4, 5 -> 0xFFB066FF;
                case 6, 7, 8 -> 0xFFFF7A45;
                case 9, 10, 11, 12 -> 0xFFD23A3A;
                default -> 0xFFFFC53D;
            };
        }

        /** 该阶段总共有几颗星 */
        public int pipsTotal() {
            // Each tier's pip count equals its number of stages, except HERO, which shows a full
            // 4.
            return switch (ordinal()) {
                case 0 -> 0;
                case 1, 2 -> 2;
                case 3, 4, 5 -> 3;
                case 6, 7, 8 -> 3;
                default -> 4;
            };
        }

        /** 当前阶段点亮了多少颗星 */
        public int pipsLit() {
            // Returns the position within the tier, counted from 1. ELITE_2 (ordinal 4) gives 4 −
            // 2 = 2 of 3, and ACE_4 (ordinal 12) gives 4 of 4.
            int o = ordinal();
            if (o == 0) return 0;
            if (o <= 2) return o;
            if (o <= 5) return o - 2;
            if (o <= 8) return o - 5;
            if (o <= 12) return o - 8;
            return 4;
        }

        public static Promotion byIndex(int idx) {
            Promotion[] v = values();
            // Out-of-range indices, including the one past HERO, return PRIVATE instead of
            // throwing.
            if (idx < 0 || idx >= v.length) return PRIVATE;
            return v[idx];
        }

        public static int maxIndex() {
            return values().length - 1;
        }
    }

    // ===== 核心方法 =====

    /** 是否可以升级（还有经验 && 未满级） */
    public boolean canLevelUp() {
        // This is normally false after addExp, whose loop already spends every affordable level.
        // It can be true for values assigned directly or read from a tag.
        return level < MAX_LEVEL && exp >= getExpForLevel(level);
    }

    /** 是否可以升品 */
    public boolean canPromote() {
        // At HERO, byIndex returns PRIVATE as the next stage, whose zero requirements would pass.
        // The maxIndex check is what blocks promotion there.
        Promotion next = Promotion.byIndex(promotionStage + 1);
        return promotionStage < Promotion.maxIndex()
                && level >= next.requiredLevel
                && nuts >= next.nutCost;
    }

    /** 当前升品阶级 */
    public Promotion getCurrentPromotion() {
        return Promotion.byIndex(promotionStage);
    }

    /** 下一升品阶级 */
    public Promotion getNextPromotion() {
        return Promotion.byIndex(promotionStage + 1);
    }

    /** 获得经验，满足条件时自动连续升级 */
    public void addExp(int amount) {
        // At max level, experience is ignored and totalExp stops growing.
        if (level >= MAX_LEVEL) return;
        exp += amount;
        totalExp += amount;
        // Experience is spent level by level. From level 0 with 300 exp, 88 is spent to reach
        // level 1, leaving 212, which is short of the 244 needed next.
        while (level < MAX_LEVEL && exp >= getExpForLevel(level)) {
            exp -= getExpForLevel(level);
            level++;
        }
        // Leftover experience is dropped at the cap.
        if (level >= MAX_LEVEL) exp = 0;
    }

    /** 尝试升品 */
    public boolean tryPromote() {
        if (!canPromote()) return false;
        Promotion next = Promotion.byIndex(promotionStage + 1);
        // The cost is that of the stage being entered. Going from PRIVATE to SERGEANT_1 costs 5000
        // nuts and needs level 2.
        nuts -= next.nutCost;
        promotionStage++;
        return true;
    }

    /** 获得螺帽 */
    public void addNuts(int amount) { nuts += amount; }

    /** 增加技能点 */
    public void addSkillPoints(int amount) { skillPoints += amount; }

    /** 尝试消耗技能点，成功返回true */
    public boolean tryConsumeSkillPoint(int n) {
        // This is all-or-nothing: no points are spent when fewer than n remain.
        if (skillPoints < n) return false;
        skillPoints -= n;
        return true;
    }

    // ===== 属性加成（基础等级成长 + 升品加成） =====
    public double getMaxHealthBonus() {
        // The bonus is the stage value plus level growth. ELITE_2 at level 30 gives 196 + 30×25 =
        // 946 health.
        return getCurrentPromotion().maxHealth + level * HEALTH_PER_LEVEL;
    }

    public double getAttackDamageBonus() {
        return getCurrentPromotion().attackDamage + level * ATTACK_PER_LEVEL;
    }
    public double getDefenseBonus() {
        return getCurrentPromotion().defense + level * DEFENSE_PER_LEVEL;
    }

    public double getCriticalBonus() {
        return getCurrentPromotion().critical + level * CRITICAL_PER_LEVEL;
    }

    // ===== NBT 存档 =====

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        // These keys must match the ones read in fromTag.
        tag.putInt("level", level);
        tag.putInt("exp", exp);
        tag.putInt("totalExp", totalExp);
        tag.putInt("nuts", nuts);
        tag.putInt("skillPoints", skillPoints);
        tag.putInt("promotionStage", promotionStage);
        return tag;
    }

    public static PlayerUpgradeData fromTag(CompoundTag tag) {
        PlayerUpgradeData data = new PlayerUpgradeData();
        // CompoundTag.getInt returns 0 for a missing key, so an empty or partial tag yields zero
        // fields.
        data.level = tag.getInt("level");
        data.exp = tag.getInt("exp");
        data.totalExp = tag.getInt("totalExp");
        data.nuts = tag.getInt("nuts");
        data.skillPoints = tag.getInt("skillPoints");
        data.promotionStage = tag.getInt("promotionStage");
        return data;
    }

    /** 从玩家读取（持久化NBT） */
    public static PlayerUpgradeData get(Player player) {
        // When nothing is stored this returns a new zero-state object without writing it, so set
        // is still needed to keep changes.
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains("MelviTraPlayerUpgradeData")) {
            return new PlayerUpgradeData();
        }
        return fromTag(persistent.getCompound("MelviTraPlayerUpgradeData"));
    }

    /** 保存到玩家 */
    public static void set(Player player, PlayerUpgradeData data) {
        // Replaces the whole stored compound with the current values.
        player.getPersistentData().put("MelviTraPlayerUpgradeData", data.toTag());
    }
}
