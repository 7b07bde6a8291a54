/*
 * Tests UpgradeMenu on the server and the client together. The menu opens on both sides with the
 * same id, and its layout depends on the client's GUI scale. Placing registered items into slot 0
 * turns them into nuts, exp or skill points. Button ids 0, 1 and 2 upgrade, break through and
 * ascend, and ids 100 to 104 level skills. quickMoveStack moves only accepted items into the menu.
 * Every test opens the menu through UpgradeUIHelper.openUpgradeMenu and reads results from the
 * server data, the item's fields and the client cache.
 */
package com.melvitra.menu;

import static com.melvitra.menu.TestItems.count;
import static com.melvitra.menu.TestItems.place;
import static com.melvitra.menu.TestItems.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.client.menu.UpgradeMenuScreen;
import com.melvitra.init.ModUpgradeItems;
import com.melvitra.menu.TestItems.Gear;
import com.melvitra.menu.TestItems.Weapon;
import com.melvitra.network.ClientUpgradeCache;
import com.melvitra.upgrade.PlayerUpgradeData;
import com.melvitra.upgrade.PlayerUpgradeItems;
import com.melvitra.upgrade.UpgradeUIHelper;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The upgrade menu: opening and closing, submitting items, upgrade and breakthrough, skills and ascension, shift-click. */
class UpgradeMenuTest {
    @Test
    void opensOnBothSidesWithTheClientLayoutAndClosingGivesBackTheItem() {
        Game game = Game.start();
        try {
            // A tick is needed so the client picks up the 480×270 scaled size before the menu
            // opens; the finally restores 320×240 and ticks again.
            game.minecraft.getWindow().setGuiScaledSize(480, 270);
            game.tick();
            UpgradeUIHelper.openUpgradeMenu(game.serverPlayer);
            UpgradeMenu server = (UpgradeMenu) game.serverPlayer.containerMenu;
            UpgradeMenu client = (UpgradeMenu) game.player.containerMenu;
            assertNotSame(server, client);
            assertEquals(server.containerId, client.containerId);
            assertSame(client, assertInstanceOf(UpgradeMenuScreen.class, game.minecraft.screen).getMenu());
            // Client slot 1 sits 80 px further right than on the server, which is half of the 160
            // px of extra width.
            assertEquals(List.of(480, 270, 159), List.of(client.getLayout().width, client.getLayout().height, client.getSlot(1).x));
            // The server menu keeps the 320×240 layout whatever size the client uses.
            assertEquals(List.of(320, 240, 79), List.of(server.getLayout().width, server.getLayout().height, server.getSlot(1).x));

            Gear gear = new Gear();
            assertTrue(place(game, new ItemStack(gear)).isEmpty());
            assertSame(gear, client.getSlot(0).getItem().getItem());
            // Closing the screen closes both menus and gives the gear back to the player's
            // inventory.
            game.minecraft.screen.onClose();
            assertNull(game.minecraft.screen);
            assertNull(game.serverPlayer.containerMenu);
            assertNull(game.player.containerMenu);
            assertTrue(server.getSlot(0).getItem().isEmpty());
            assertEquals(1, count(game.serverPlayer, gear));
        } finally {
            game.minecraft.getWindow().setGuiScaledSize(320, 240);
            game.tick();
        }
    }

    @Test
    void submittedItemsBecomeNutsExpAndSkillPoints() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        Item nut = new Item(new Item.Properties()), exp = new Item(new Item.Properties());
        Item point = new Item(new Item.Properties()), junk = new Item(new Item.Properties());
        // Each item is registered with its value per item: 5 nuts, 100 exp, 2 skill points.
        PlayerUpgradeItems.registerNutItem(nut, 5);
        PlayerUpgradeItems.registerExpItem(exp, 100);
        PlayerUpgradeItems.registerSkillPointItem(point, 2);
        UpgradeUIHelper.openUpgradeMenu(sp);

        // 3 nuts × 5 = 15: the slot converts the whole stack at once, empties itself on both sides
        // and updates the client cache.
        assertTrue(place(game, new ItemStack(nut, 3)).isEmpty());
        assertEquals(15, PlayerUpgradeData.get(sp).nuts);
        assertEquals("提交了 15 螺母", sp.actionBarMessage.getString());
        assertTrue(sp.containerMenu.getSlot(0).getItem().isEmpty());
        assertTrue(game.player.containerMenu.getSlot(0).getItem().isEmpty());
        assertEquals(15, ClientUpgradeCache.get().nuts);

        // 100 exp at level 0: 88 pays for level 1, 12 are left.
        place(game, new ItemStack(exp));
        PlayerUpgradeData data = PlayerUpgradeData.get(sp);
        assertEquals(List.of(1, 12), List.of(data.level, data.exp));
        // 2 items × 2 points = 4 skill points.
        place(game, new ItemStack(point, 2));
        assertEquals(4, PlayerUpgradeData.get(sp).skillPoints);
        assertEquals(4, ClientUpgradeCache.get().skillPoints);

        // An unregistered item is refused, so both junk items come back from the insert.
        assertEquals(2, place(game, new ItemStack(junk, 2)).getCount());
        assertTrue(sp.containerMenu.getSlot(0).getItem().isEmpty());
        sp.closeContainer();
    }

    @Test
    void buttonsZeroAndOneUpgradeAndBreakThrough() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        Inventory inv = sp.getInventory();
        Item mat = ModUpgradeItems.BOOST_ATTRIBUTE_2_1.get();
        Gear gear = new Gear();
        gear.breakthroughMaterials = List.of(new ItemStack(mat, 3));
        UpgradeUIHelper.openUpgradeMenu(sp);
        place(game, new ItemStack(gear));
        UpgradeMenu client = (UpgradeMenu) game.player.containerMenu;
        // At level 0 the upgrade costs 1 experience level, and the breakthrough cost is the 3
        // materials the gear asks for.
        assertEquals(List.of(1, 3), List.of(client.getExpCost(), client.getBreakthroughCost()));

        sp.experienceLevel = 5;
        // 5 → 4 experience levels for gear level 1, after which the next level costs 2.
        press(game, 0);
        assertEquals(List.of(1, 4, 2), List.of(gear.stats.level, sp.experienceLevel, client.getExpCost()));
        sp.experienceLevel = 1;
        // With 1 level against a cost of 2, the press changes nothing.
        press(game, 0);
        assertEquals(List.of(1, 1), List.of(gear.stats.level, sp.experienceLevel));

        gear.stats.level = 10;
        inv.add(new ItemStack(mat, 2));
        // Only 2 of the 3 materials are present, so this press fails; after 2 more are added (4 in
        // all), the second press takes 3 and leaves 1.
        press(game, 1);
        assertEquals(List.of(1, 2), List.of(gear.stats.stage, count(sp, mat)));
        inv.add(new ItemStack(mat, 2));
        press(game, 1);
        // The caps are cumulative (10, then 15), so the level carries on from 10.
        assertEquals(List.of(2, 10, 1), List.of(gear.stats.stage, gear.stats.level, count(sp, mat)));

        // Material mode: the materials leave the inventory before the item upgrades.
        Item ore = ModUpgradeItems.BOOST_ATTRIBUTE_1_1.get();
        Gear tool = new Gear();
        tool.materialMode = true;
        tool.upgradeMaterials = List.of(new ItemStack(ore, 2));
        UpgradeUIHelper.openUpgradeMenu(sp);
        place(game, new ItemStack(tool));
        inv.add(new ItemStack(ore, 3));
        // In material mode no experience levels are charged, so the cost reads 0.
        assertEquals(0, ((UpgradeMenu) game.player.containerMenu).getExpCost());
        // The first press takes 2 of the 3 ore and raises the level to 1; the second finds only 1
        // ore and changes nothing.
        press(game, 0);
        assertEquals(List.of(1, 1), List.of(tool.stats.level, count(sp, ore)));
        press(game, 0);
        assertEquals(List.of(1, 1), List.of(tool.stats.level, count(sp, ore)));
        sp.closeContainer();
    }

    @Test
    void skillButtonsSpendPointsAndAscensionConsumesMaterials() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        Item mat = ModUpgradeItems.BOOST_ATTRIBUTE_3_1.get();
        Weapon weapon = new Weapon();
        weapon.ascensionMaterials = List.of(new ItemStack(mat, 2));
        PlayerUpgradeData data = PlayerUpgradeData.get(sp);
        data.skillPoints = 2;
        PlayerUpgradeData.set(sp, data);
        UpgradeUIHelper.openUpgradeMenu(sp);
        place(game, new ItemStack(weapon));

        // Button 100 + i raises skill i by one level for one point: skill 0 goes 1 → 2, and points
        // go 2 → 1.
        press(game, 100);
        assertEquals(List.of(2, 1), List.of(weapon.skills[0], PlayerUpgradeData.get(sp).skillPoints));
        // Skill 4 stays at 1 and no point is spent.
        press(game, 104); // the passive
        weapon.skills[1] = 18;
        // A skill already at 18 is not raised and keeps its point.
        press(game, 101); // already at 18
        assertEquals(List.of(1, 18, 1), List.of(weapon.skills[4], weapon.skills[1], PlayerUpgradeData.get(sp).skillPoints));
        // 102 spends the last point, raising skill 2 to 2, so 103 leaves skill 3 at 1.
        press(game, 102);
        press(game, 103); // no point left
        assertEquals(List.of(2, 1, 0, 0), List.of(weapon.skills[2], weapon.skills[3], PlayerUpgradeData.get(sp).skillPoints,
                ClientUpgradeCache.get().skillPoints));

        // With no materials in the inventory, ascension stays at 0; with 3 present, it takes 2 and
        // leaves 1.
        press(game, 2);
        assertEquals(0, weapon.ascension);
        sp.getInventory().add(new ItemStack(mat, 3));
        press(game, 2);
        assertEquals(List.of(1, 1), List.of(weapon.ascension, count(sp, mat)));
        sp.closeContainer();
    }

    @Test
    void shiftClickMovesOnlyAcceptedItemsInAndBackHotbarFirst() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        Inventory inv = sp.getInventory();
        Gear gear = new Gear();
        Item junk = new Item(new Item.Properties());
        // In this menu, slots 1 and 2 map to inventory indices 9 and 10.
        inv.setItem(9, new ItemStack(junk, 5));
        inv.setItem(10, new ItemStack(gear));
        UpgradeUIHelper.openUpgradeMenu(sp);
        AbstractContainerMenu menu = sp.containerMenu;

        // The junk is not accepted, so it stays at index 9 and the returned stack is empty.
        assertTrue(menu.quickMoveStack(sp, 1).isEmpty());
        assertEquals(5, inv.getItem(9).getCount());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        menu.quickMoveStack(sp, 2);
        assertSame(gear, menu.getSlot(0).getItem().getItem());
        assertTrue(inv.getItem(10).isEmpty());
        // Shift-clicking slot 0 sends the gear back to hotbar index 8, and the client inventory
        // shows it there too.
        menu.quickMoveStack(sp, 0);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertSame(gear, inv.getItem(8).getItem());
        assertSame(gear, game.player.getInventory().getItem(8).getItem());
        sp.closeContainer();
    }
}
