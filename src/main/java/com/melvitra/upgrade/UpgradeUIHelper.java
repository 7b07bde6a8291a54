/*
 * Opens the upgrade container screen for a player through a one-off MenuProvider with a fixed
 * literal title.
 */
package com.melvitra.upgrade;

import com.melvitra.menu.UpgradeMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * 升级 UI 辅助类
 * 提供便捷方法打开升级界面
 */
public class UpgradeUIHelper {

    /**
     * 打开升级界面
     *
     * @param player        玩家
     * */
    public static void openUpgradeMenu(
            Player player
    ) {
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("升级");
            }

            @Override
            public AbstractContainerMenu createMenu(int windowId, Inventory inventory, Player player) {
                // Each open builds a new UpgradeMenu from the window id and inventory that
                // openMenu supplies, so no menu state carries over between openings.
                return new UpgradeMenu(windowId, inventory);
            }
        });
    }
}
