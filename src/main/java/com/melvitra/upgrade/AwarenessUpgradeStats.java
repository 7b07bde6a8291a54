/*
 * Holds one item's progression state: rank, stage, level, exp within the stage and cumulative exp.
 * It also keeps an ordered attribute list plus a type-keyed map that point at the same StatEntry
 * objects, so a change through either view shows in both. toTag writes fixed keys and one
 * attribute_i compound per list slot, and fromTag rebuilds both views from them. The rank
 * constructor starts at stage 1, level 0. The no-arg constructor leaves every number at 0,
 * including stage.
 */
package com.melvitra.upgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/**
 * 等级系统数据类
 * 管理等级、经验等数值
 */
public class AwarenessUpgradeStats {
    /** 等级阶 */
    public int rank;

    /** 当前阶 */
    public int stage;

    /** 等级段 (0-当前等级阶最大等级) */
    public int level;

    /** 当前阶段的经验 */
    public int exp;

    /** 累计经验值 */
    public int totalExp;

    /**
     * List order gives each attribute its index, which getAttributeIndex and index-based callers
     * rely on.
     */
    public List<StatEntry> attributes;

    /**
     * Maps each type to the same object held in the list. If two entries share a type, the map
     * keeps the last one, while the list keeps both.
     */
    public Map<String, StatEntry> statMap;

    /**
     * 属性条目
     * 存储单个属性的类型、基础值
     */
    public static class StatEntry {
        /** 属性类型 */
        public String type;

        /** 属性基础值 */
        public double value;

        public StatEntry() {
        }

        public StatEntry(String type, double value) {
            this.type = type;
            this.value = value;
        }

        /** 添加属性值 */
        public void addValue(double amount) {
            this.value += amount;
        }

        public CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.putString("type", type);
            tag.putDouble("value", value);
            return tag;
        }

        public static StatEntry fromTag(CompoundTag tag) {
            StatEntry entry = new StatEntry();
            entry.type = tag.getString("type");
            entry.value = tag.getDouble("value");
            return entry;
        }
    }

    /**
     * Used by fromTag, which fills every field afterwards.
     */
    public AwarenessUpgradeStats() {
        this.attributes = new ArrayList<>();
        this.statMap = new HashMap<>();
    }

    public AwarenessUpgradeStats(int rank) {
        this.rank = rank;
        this.stage = 1;
        this.level = 0;
        this.exp = 0;
        this.totalExp = 0;
        this.attributes = new ArrayList<>();
        this.statMap = new HashMap<>();
    }

    /**
     * 添加或更新属性
     * 
     * @param type  属性类型
     * @param value 要添加的属性值参数
     */
    public void addAttribute(String type, double value) {
        // An existing type is added to rather than replaced. Example: adding "atk" 2 and then
        // "atk" 3 gives a single entry with value 5.
        if (statMap.containsKey(type)) {
            // 属性已存在，更新值
            statMap.get(type).addValue(value);
        } else {
            // 属性不存在，添加新属性
            StatEntry entry = new StatEntry(type, value);
            attributes.add(entry);
            statMap.put(type, entry);
        }
    }

    /**
     * 添加指定属性的基础参数
     * 
     * @param type  属性类型
     * @param value 要添加的数值
     */
    public void addAttributeValue(String type, double value) {
        // Unlike addAttribute, a type that is not present is silently ignored.
        if (statMap.containsKey(type)) {
            statMap.get(type).addValue(value);
        }
    }

    /**
     * 获取属性的索引
     * 
     * @param type 属性类型
     * @return 索引，未找到返回-1
     */
    public int getAttributeIndex(String type) {
        // Scans the list rather than the map and returns the first entry whose type matches.
        for (int i = 0; i < attributes.size(); i++) {
            if (attributes.get(i).type.equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 转换为NBT标签
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("rank", rank);
        tag.putInt("stage", stage);
        tag.putInt("level", level);
        tag.putInt("exp", exp);
        tag.putInt("totalExp", totalExp);

        // 保存属性列表
        tag.putInt("attributesCount", attributes.size());
        // The count written just above tells fromTag how many indexed keys to read back.
        for (int i = 0; i < attributes.size(); i++) {
            tag.put("attribute_" + i, attributes.get(i).toTag());
        }

        return tag;
    }

    /**
     * 从NBT标签创建
     */
    public static AwarenessUpgradeStats fromTag(CompoundTag tag) {
        AwarenessUpgradeStats stats = new AwarenessUpgradeStats();
        stats.rank = tag.getInt("rank");
        stats.stage = tag.getInt("stage");
        stats.level = tag.getInt("level");
        stats.exp = tag.getInt("exp");
        stats.totalExp = tag.getInt("totalExp");

        // 加载属性列表
        int attributesCount = tag.getInt("attributesCount");
        // A missing count reads as 0 from CompoundTag, so no attributes are loaded.
        for (int i = 0; i < attributesCount; i++) {
            StatEntry entry = StatEntry.fromTag(tag.getCompound("attribute_" + i));
            stats.attributes.add(entry);
            stats.statMap.put(entry.type, entry);
        }

        return stats;
    }
}
