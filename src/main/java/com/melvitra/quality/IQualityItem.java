/*
 * Lets an item work out its own quality rank for each stack.
 */
package com.melvitra.quality;

import net.minecraft.world.item.ItemStack;

public interface IQualityItem {
    int getQualityRank(ItemStack stack);    // 返回0-6，<2=无特效
}
