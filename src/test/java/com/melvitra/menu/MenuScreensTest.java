/*
 * Drives the upgrade and recycle screens through a running Game with both a server and a client
 * player. Each test opens a menu on the server side, places a stack into slot 0, draws a frame and
 * checks the drawn text, fills and gradients. It then clicks widgets by their labels and checks
 * the effect on the server data, the item's own fields and the client cache. The upgrade test runs
 * first with a plain Gear and then with a Weapon drawn by a renderer set through
 * UpgradeScreenRendererManager. The recycle test turns an item's worth into exp items.
 */
package com.melvitra.menu;

import static com.melvitra.menu.TestItems.click;
import static com.melvitra.menu.TestItems.count;
import static com.melvitra.menu.TestItems.place;
import static com.melvitra.menu.TestItems.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.MelviTra;
import com.melvitra.client.menu.RecycleMenuScreen;
import com.melvitra.client.upgrade.IUpgradeScreenRenderer;
import com.melvitra.client.upgrade.UpgradeScreenRendererManager;
import com.melvitra.init.ModUpgradeItems;
import com.melvitra.menu.TestItems.Gear;
import com.melvitra.menu.TestItems.Weapon;
import com.melvitra.network.ClientUpgradeCache;
import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.upgrade.PlayerUpgradeData;
import com.melvitra.upgrade.UpgradeUIHelper;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Game;

/** One frame of the upgrade and recycle screens shows their state, and their buttons act on the server. */
class MenuScreensTest {
    /**
     * Each line only has to appear somewhere in the frame's joined text; order and position are
     * not checked.
     */
    private static void assertShows(GuiGraphics g, String... lines) {
        String text = g.text();
        for (String line : lines) assertTrue(text.contains(line), line + " missing from: " + text);
    }

    /**
     * Reads each labelled widget's active flag in the order given; widget throws an AssertionError
     * for a label that is not on screen.
     */
    private static List<Boolean> active(Game game, String... labels) {
        return Stream.of(labels).map(l -> widget(game, l).active).toList();
    }

    @Test
    void upgradeScreenShowsItsStateAndItsButtonsAct() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        PlayerUpgradeData data = new PlayerUpgradeData();
        data.level = 10;
        data.exp = 50;
        data.nuts = 20000;
        data.skillPoints = 3;
        data.promotionStage = 1;
        // The data is stored on the server and synced to the client cache before the menu opens.
        PlayerUpgradeData.set(sp, data);
        PlayerUpgradeNetworkHandler.syncToClient(sp, data);
        Item mat = ModUpgradeItems.BOOST_ATTRIBUTE_1_1.get();
        Gear gear = new Gear();
        gear.breakthroughMaterials = List.of(new ItemStack(mat, 2));
        // These two items match the gear's breakthrough cost, which is used later once the gear
        // reaches its cap.
        sp.getInventory().add(new ItemStack(mat, 2));
        sp.experienceLevel = game.player.experienceLevel = 5; // as the server's experience update leaves them
        UpgradeUIHelper.openUpgradeMenu(sp);
        place(game, new ItemStack(gear));

        // game.frame draws one frame of the open screen at mouse (0, 0) and returns the
        // GuiGraphics that recorded its ops.
        GuiGraphics g = game.frame(0, 0);
        assertShows(g, "Lv.10/80", "经验: 50/1648", "属性: +290生 +70攻 +42防 +28会", "阶级: 军士", "晋升: Lv.10 螺母:10000",
                "+85生 +18攻 +12防 +7会", "螺母: 20000", "技能点: 3", "阶段1/10-Lv.0/10", "所需经验: 1", "当前经验: 5", "升级后阶段1-Lv.1");
        assertEquals(1, g.ops(Kind.FILL).stream().filter(o -> o.color() == 0xFF4C8DFF && o.x2() - o.x1() == 7).count()); // 1 of 2 pips lit
        // The default background is a gradient over the whole 320×240 screen; the custom renderer
        // below replaces it.
        assertTrue(g.ops(Kind.GRADIENT).stream().anyMatch(o -> o.color() == 0xCC0A0F14 && o.x2() == 320 && o.y2() == 240));
        assertEquals(List.of(true, false, false, true), active(game, "强化", "突破", "升级", "晋升"));
        // 升级 is inactive, so this click leaves the player at level 10; 强化 then spends one
        // experience level (5 → 4) to lift the gear to level 1, and 晋升 costs 10000 of the 20000
        // nuts and moves promotion from stage 1 to 2.
        click(game, "升级");
        click(game, "强化");
        click(game, "晋升");
        assertEquals(List.of(10, 1, 4), List.of(PlayerUpgradeData.get(sp).level, gear.stats.level, sp.experienceLevel));
        assertEquals(List.of(2, 10000), List.of(ClientUpgradeCache.get().promotionStage, ClientUpgradeCache.get().nuts));

        // Level 10 is the stage-1 cap shown as 10/10, so 强化 turns off and 突破 turns on.
        gear.stats.level = 10;
        g = game.frame(0, 0);
        assertShows(g, "阶段1/10-Lv.10/10", "已满级，可突破至阶段2", "突破材料: Health Boost I x2");
        assertEquals(List.of(false, true), active(game, "强化", "突破"));
        // The breakthrough takes both materials from the inventory and moves the gear to stage 2.
        click(game, "突破");
        assertEquals(List.of(2, 0), List.of(gear.stats.stage, count(sp, mat)));

        // A skill weapon, drawn by a renderer set through the manager.
        Item ascMat = ModUpgradeItems.BOOST_ATTRIBUTE_3_1.get();
        Weapon weapon = new Weapon();
        weapon.ascensionMaterials = List.of(new ItemStack(ascMat, 2));
        sp.getInventory().add(new ItemStack(ascMat, 2));
        // renderBackground gets the screen rectangle and fills it with one colour;
        // renderAdditional draws a marker square that must be the last op of the frame.
        UpgradeScreenRendererManager.setRenderer(new IUpgradeScreenRenderer() {
            @Override
            public void renderBackground(GuiGraphics g, int x, int y, int w, int h, float partialTick) {
                g.fill(x, y, x + w, y + h, 0xFF123456);
            }

            @Override
            public void renderAdditional(GuiGraphics g, AbstractContainerScreen<UpgradeMenu> s, float pt, int mx, int my) {
                g.fill(0, 0, 5, 5, 0xFF654321);
            }
        });
        // The finally restores the default renderer so the custom one cannot leak into other
        // tests.
        try {
            UpgradeUIHelper.openUpgradeMenu(sp);
            place(game, new ItemStack(weapon));
            game.frame(0, 0); // the skill slots take their labels while a frame draws, so they show from the next one
            g = game.frame(0, 0);
        } finally {
            UpgradeScreenRendererManager.resetToDefault();
        }
        // "阶级: " is empty because the weapon's ascension is still 0, and "Hits at 1" is skill 0's
        // description at level 1.
        assertShows(g, "S0 1", "S7 1", "S0  Lv.1/18  倍率50%", "Hits at 1", "阶级: ", "进阶消耗: Defense Boost I ×2",
                "当前进阶效果: 无", "下一阶效果: Effect 1");
        assertEquals(0xFF123456, g.ops(Kind.FILL).get(0).color());
        // The custom background takes the place of the default gradient entirely.
        assertTrue(g.ops(Kind.GRADIENT).stream().noneMatch(o -> o.color() == 0xCC0A0F14));
        assertEquals(0xFF654321, g.ops.get(g.ops.size() - 1).color()); // the extra layer comes last
        assertEquals(List.of(true, true), active(game, "升级技能 (技能点×1)", "进阶"));
        // The skill button spends one skill point (3 → 2) to raise skill 0 to level 2; "S1 1"
        // selects skill 1, which the next frame shows; 进阶 consumes both ascension materials.
        click(game, "升级技能 (技能点×1)");
        click(game, "S1 1");
        click(game, "进阶");
        assertEquals(List.of(2, 1, 0), List.of(weapon.skills[0], weapon.ascension, count(sp, ascMat)));
        assertEquals(2, ClientUpgradeCache.get().skillPoints);
        assertShows(game.frame(0, 0), "S1  Lv.1/18", "阶级: Ascension I", "当前进阶效果: Effect 1");
        sp.closeContainer();
    }

    @Test
    void recycleScreenTurnsTheWorthIntoExpItems() {
        Game game = Game.start();
        ServerPlayer sp = game.serverPlayer;
        // Opening a menu through a MenuProvider on the server also opens RecycleMenuScreen on the
        // client, as the next line checks.
        sp.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("Recycle");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                return new RecycleMenu(id, inventory);
            }
        });
        assertInstanceOf(RecycleMenuScreen.class, game.minecraft.screen);
        RecycleMenu client = (RecycleMenu) game.player.containerMenu;
        Gear gear = new Gear();
        // The worth is what getExpForConversion returns, and the menu reports it through getWorth.
        gear.worth = 155;
        place(game, new ItemStack(gear));
        assertEquals(155, client.getWorth());
        assertShows(game.frame(0, 0), "可回收经验: 155");
        assertTrue(widget(game, "回收").active);

        // 155 splits as 80 + 40 + 20 + 10 + 5, so the player gets exactly one of each of the five
        // exp items.
        click(game, "回收");
        assertEquals(List.of(1, 1, 1, 1, 1), MelviTra.EXP_ITEMS.stream().map(e -> count(sp, e)).toList());
        assertEquals(List.of(5, 10, 20, 40, 80), MelviTra.EXP_ITEMS.stream().map(e -> e.getExpValue()).toList());
        // The recycled item is consumed on both sides.
        assertTrue(sp.containerMenu.getSlot(0).getItem().isEmpty());
        assertTrue(client.getSlot(0).getItem().isEmpty());
        assertShows(game.frame(0, 0), "可回收经验: 0");
        assertFalse(widget(game, "回收").active);
        // With worth 0 the button is inactive, so the click adds nothing: the total stays at five
        // items.
        click(game, "回收");
        assertEquals(5, MelviTra.EXP_ITEMS.stream().mapToInt(e -> count(sp, e)).sum());
        sp.closeContainer();
    }
}
