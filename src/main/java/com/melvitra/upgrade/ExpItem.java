/*
 * Experience item whose value comes from its rank via AwarenessUpgradeManager; RecycleMenu hands
 * these out when converting worth.
 */
package com.melvitra.upgrade;

import net.minecraft.world.item.Item;

/**
 * 经验注入器：每个价值 {@link AwarenessUpgradeManager#getExpForConversion} 点经验（按阶级）。
 */
public class ExpItem extends RankedItem {

    public ExpItem(Item.Properties props, int tier) {
        super(props, tier);
    }

    /** 单个物品的经验价值：tier 1-5 依次为 5, 10, 20, 40, 80。 */
    public int getExpValue() {
        return AwarenessUpgradeManager.getExpForConversion(rank, null);
    }
}
