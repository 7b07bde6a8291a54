/*
 * Adds a hint line to item tooltips on the client that tells the player to place the item in the
 * upgrade menu's centre slot and shows the item's per-item value.
 */
package com.melvitra.client;

import com.melvitra.upgrade.PlayerUpgradeItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@OnlyIn(Dist.CLIENT)
public class PlayerUpgradeSubmitHandler {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        int nut = PlayerUpgradeItems.getNutValue(stack);
        int exp = PlayerUpgradeItems.getExpValue(stack);
        // The nut value takes precedence, so an item that has both values shows only the gold nut
        // line. Items whose values are both zero or negative get no line.
        if (nut > 0) {
            event.getToolTip().add(Component.literal("放入强化界面中央槽位提交：" + nut + " 螺母/个").withStyle(ChatFormatting.GOLD));
        } else if (exp > 0) {
            event.getToolTip().add(Component.literal("放入强化界面中央槽位提交：" + exp + " 升级经验/个").withStyle(ChatFormatting.AQUA));
        }
    }
}
