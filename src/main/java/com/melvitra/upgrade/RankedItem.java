/*
 * Item that keeps a fixed integer rank given at construction and adds no other behaviour.
 */
package com.melvitra.upgrade;

import net.minecraft.world.item.Item;

/**
 * 带阶级的物品（经验注入器、属性强化物品的共同父类）。
 */
public class RankedItem extends Item {
    /** 阶级（ExpItem 中即 tier，1-5） */
    public final int rank;

    public RankedItem(Item.Properties props, int rank) {
        super(props);
        this.rank = rank;
    }
}
