/*
 * Defines two items, Gear and Weapon, that keep their upgrade, skill and ascension state in plain
 * fields on the item rather than on the stack, so a test can set that state and read it back
 * directly. Helpers act for the player: placing a stack in the open menu's slot 0 on the server,
 * pressing a menu button through the client's game mode, finding a widget by its label and
 * clicking it, and counting an item across the whole inventory.
 */
package com.melvitra.menu;

import com.melvitra.upgrade.AwarenessUpgradeManager;
import com.melvitra.upgrade.AwarenessUpgradeStats;
import com.melvitra.upgrade.ISkillWeapon;
import com.melvitra.upgrade.IUpgradeableItem;
import com.melvitra.upgrade.Upgrade;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import standin.Game;

/** Items a caller of the library hands in (an upgradeable item, a skill weapon) and the player's moves on the menus. */
final class TestItems {
    private TestItems() {
    }

    /** A rank-1 upgradeable item; the stand-in's stacks keep no components, so its state lives on the item. */
    static class Gear extends Item implements IUpgradeableItem {
        /**
         * One stats object per Gear instance, so every stack of that item shares it; rank 1 is
         * given here and read back by getRank.
         */
        final AwarenessUpgradeStats stats = new AwarenessUpgradeStats(1);
        boolean materialMode;
        List<ItemStack> upgradeMaterials = List.of();
        List<ItemStack> breakthroughMaterials = List.of();
        int worth;

        Gear() {
            super(new Item.Properties().stacksTo(1));
        }

        @Override public Optional<AwarenessUpgradeStats> getUpgradeStats(ItemStack stack) { return Optional.of(stats); }
        /**
         * Nothing is stored here because the manager changes the shared stats object in place.
         */
        @Override public void setUpgradeStats(ItemStack stack, AwarenessUpgradeStats s) { }
        @Override public Optional<Upgrade> getUpgrade(ItemStack stack) { return Optional.empty(); }
        @Override public void setUpgrade(ItemStack stack, Upgrade upgrade) { }
        @Override public int getRank() { return stats.rank; }
        @Override public boolean canUpgrade(ItemStack stack) { return AwarenessUpgradeManager.canUpgrade(stats); }
        @Override public boolean canBreakthrough(ItemStack stack) { return AwarenessUpgradeManager.canBreakthrough(stats); }
        @Override public int getExpForConversion(ItemStack stack) { return worth; }
        @Override public BiFunction<AwarenessUpgradeStats, Integer, Double>[] getAttributeGrowthFunctions() { return null; }
        @Override public List<ItemStack> getBreakthroughMaterials(ItemStack stack, int stage) { return breakthroughMaterials; }
        @Override public boolean upgradeWithMaterials() { return materialMode; }
        @Override public List<ItemStack> getUpgradeMaterials(ItemStack stack) { return upgradeMaterials; }

        /**
         * In exp mode the manager checks and charges the player; in material mode the level only
         * goes up here, because the menu takes the materials out of the inventory first.
         */
        @Override
        public boolean tryUpgrade(ItemStack stack, Player player) {
            if (!materialMode) return AwarenessUpgradeManager.tryUpgrade(stats, player, null);
            stats.level++;
            return true;
        }

        @Override
        public boolean tryBreakthrough(ItemStack stack, Player player, List<ItemStack> materials) {
            return AwarenessUpgradeManager.tryBreakthrough(stats, player, materials, null);
        }
    }

    /** A skill weapon: eight skills at level 1, ascension 0. */
    static class Weapon extends Gear implements ISkillWeapon {
        /**
         * Index i holds the level of skill i, for eight skills.
         */
        final int[] skills = {1, 1, 1, 1, 1, 1, 1, 1};
        int ascension;
        List<ItemStack> ascensionMaterials = List.of();

        @Override public String skillName(int i) { return "S" + i; }
        @Override public String skillDesc(int i, int level) { return "Hits at " + level; }
        @Override public int getSkillLevel(ItemStack stack, int i) { return skills[i]; }
        @Override public void setSkillLevel(ItemStack stack, int i, int level) { skills[i] = level; }
        @Override public int getAscension(ItemStack stack) { return ascension; }
        @Override public String ascensionEffect(int level) { return "Effect " + level; }
        @Override public List<ItemStack> getAscensionMaterials(ItemStack stack) { return ascensionMaterials; }
        /**
         * Ascension only counts up here; the menu charges the materials.
         */
        @Override public void ascend(ItemStack stack) { ascension++; }
    }

    /** The player puts the stack into the open menu's slot 0 on the server; returns what did not go in. */
    static ItemStack place(Game game, ItemStack stack) {
        // The slot may consume the stack, for example by converting a registered item into nuts,
        // so an empty result means everything went in.
        return game.serverPlayer.containerMenu.getSlot(0).safeInsert(stack);
    }

    /** The client presses a menu button of the open menu. */
    static void press(Game game, int button) {
        // The client menu's containerId equals the server's, so the server routes the button id to
        // the open menu.
        game.minecraft.gameMode.handleInventoryButtonClick(game.player.containerMenu.containerId, button);
    }

    /**
     * Matches the label exactly against the screen's children, takes the first match, and throws
     * an AssertionError naming the label when none exists.
     */
    static AbstractWidget widget(Game game, String label) {
        return game.minecraft.screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow(() -> new AssertionError(label));
    }

    /** A left click on the open screen's widget with that label. */
    static void click(Game game, String label) {
        AbstractWidget w = widget(game, label);
        // The 1 px offset lands inside the widget's bounds; mouse button 0 is the left button.
        game.minecraft.screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0);
    }

    /**
     * Sums the counts over every inventory slot, since one item may be spread over several stacks.
     */
    static int count(Player player, Item item) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).getItem() == item) n += player.getInventory().getItem(i).getCount();
        }
        return n;
    }
}
