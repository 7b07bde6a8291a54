/*
 * An item of a given rank that carries the UpgradeType it strengthens. Its tooltip adds a line
 * naming the attribute slot and type, placed before the parent class's lines.
 */
package com.melvitra.upgrade;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 属性强化物品，在tooltip中显示其强化的属性
 */
public class UpgradeBoostItem extends RankedItem {
    /** Type this boost enhances */
    public final UpgradeType type;

    public UpgradeBoostItem(Item.Properties props, int rank, UpgradeType type) {
        super(props, rank);
        this.type = type;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
        // The slot is shown counting from one, so attributeIndex 0 appears as 1.
        list.add(Component.translatable("item.icy_lib.boost_attribute.desc", type.attributeIndex + 1, type.attributeType));
        super.appendHoverText(stack, context, list, flag);
    }
}
