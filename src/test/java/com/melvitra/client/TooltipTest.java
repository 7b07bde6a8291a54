/*
 * Drives tooltips through the real upgrade screen. hover puts a stack in the first hotbar slot,
 * opens the upgrade menu on the server, places the mouse over menu slot 28 and renders a frame.
 * The helpers then keep only the recorded draw ops from the first z-400 op on. Tests check the
 * tooltip's text lines, colours, background ops and blits. The clock is pinned to 0 before each
 * test and restored afterwards, and the menu is closed, so each test starts from the same state.
 */
package com.melvitra.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.fancytext.FancyTextRegistry;
import com.melvitra.fancytext.FancyTextStyle;
import com.melvitra.fancytext.TooltipBackground;
import com.melvitra.init.ModUpgradeItems;
import com.melvitra.menu.UpgradeMenu;
import com.melvitra.quality.IQualityItem;
import com.melvitra.quality.ItemQualityRegistry;
import com.melvitra.upgrade.PlayerUpgradeItems;
import com.melvitra.upgrade.UpgradeUIHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.GuiGraphics.Op;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Item tooltips, hovered on the upgrade screen: boost and submit lines, fancy backgrounds, quality frames, portraits. */
class TooltipTest {
    /**
     * The vanilla tooltip background colour; its presence shows the default box was drawn.
     */
    private static final int VANILLA_BG = 0xF0100010;

    private Game game;
    private int mouseX;
    private int mouseY;

    @BeforeEach
    void start() {
        game = Game.start();
        // Pinning the static Util.timeSource makes any drawing that reads the time see the same
        // value every run, which is why restore must put System::nanoTime back.
        Util.timeSource = () -> 0L;
    }

    @AfterEach
    void restore() {
        Util.timeSource = System::nanoTime;
        game.serverPlayer.closeContainer();
    }

    @Test
    void boostAndSubmittableItemsShowTheirLines() {
        assertEquals(List.of("Attack Boost I", "Boosts attribute 2 (attack)"),
                lines(hover(new ItemStack(ModUpgradeItems.BOOST_ATTRIBUTE_2_1.get()))));

        Item nut = item(null), exp = item(null), both = item(null);
        PlayerUpgradeItems.registerNutItem(nut, 5);
        PlayerUpgradeItems.registerExpItem(exp, 3);
        // both is registered as a nut and as an exp item; the last assertion expects only the nut
        // line, so the nut registration wins in the tooltip.
        PlayerUpgradeItems.registerNutItem(both, 2);
        PlayerUpgradeItems.registerExpItem(both, 9);
        GuiGraphics g = hover(new ItemStack(nut));
        assertEquals(List.of("item.unregistered", "放入强化界面中央槽位提交：5 螺母/个"), lines(g));
        // The submit line is gold for nuts and aqua for exp, the vanilla GOLD and AQUA colours.
        assertEquals(0xFFFFAA00, last(g, Kind.TEXT).color());
        g = hover(new ItemStack(exp));
        assertEquals("放入强化界面中央槽位提交：3 升级经验/个", lines(g).get(1));
        assertEquals(0xFF55FFFF, last(g, Kind.TEXT).color());
        assertEquals(List.of("item.unregistered", "放入强化界面中央槽位提交：2 螺母/个"), lines(hover(new ItemStack(both))));
    }

    @Test
    void markupLinesGiveTheTooltipItsStylesBackground() {
        // The markup wraps Deep in the abyss style: the line must show the text without its tags,
        // and the tooltip gets that style's gradient and white stars in place of the vanilla box.
        GuiGraphics g = hover(new ItemStack(item("{{icy_lib:abyss}}Deep{{/}} sea")));
        assertEquals(List.of("item.unregistered", "Deep sea"), lines(g));
        List<Op> tip = tooltip(g);
        assertTrue(tip.stream().anyMatch(o -> o.kind() == Kind.GRADIENT && o.color() == 0xF0050518 && o.color2() == 0xF0020210));
        long stars = tip.stream().filter(o -> o.kind() == Kind.FILL && (o.color() & 0xFFFFFF) == 0xFFFFFF && o.z() == 400).count();
        assertTrue(stars > 20, stars + " stars");
        assertFalse(tip.stream().anyMatch(o -> o.color() == VANILLA_BG), "vanilla background drawn too");
        // The box is measured on the text shown, not on its markup.
        assertEquals(width(tip), width(tooltip(hover(new ItemStack(item("Deep sea"))))));

        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("test", "textures/tip.png");
        // A style registered at test time with a texture background. Its texture must be blitted
        // over exactly the box, taken as the tallest gradient in the vanilla colour.
        FancyTextRegistry.register("test:textured", FancyTextStyle.builder(0xFFFFFF)
                .tooltipBackground(TooltipBackground.texture(texture)).build());
        tip = tooltip(hover(new ItemStack(item("{{test:textured}}Tex{{/}}"))));
        Op box = tip.stream().filter(o -> o.kind() == Kind.GRADIENT && o.color() == VANILLA_BG && o.color2() == VANILLA_BG)
                .max((a, b) -> Float.compare(a.y2() - a.y1(), b.y2() - b.y1())).orElseThrow();
        Op blit = tip.stream().filter(o -> o.kind() == Kind.BLIT).findFirst().orElseThrow();
        assertEquals(List.of(texture, box.x1(), box.y1(), box.x2(), box.y2()),
                List.of(blit.texture(), blit.x1(), blit.y1(), blit.x2(), blit.y2()));

        // sky_stripe is expected to draw a flat base plus a translucent stripe gradient.
        tip = tooltip(hover(new ItemStack(item("{{icy_lib:sky_stripe}}Sky{{/}}"))));
        assertTrue(tip.stream().anyMatch(o -> o.color() == 0xF0102040 && o.color2() == 0xF0102040));
        assertTrue(tip.stream().anyMatch(o -> o.color() == 0x504488FF && o.color2() == 0x502244AA));

        // The next tooltip without markup is vanilla again.
        assertTrue(tooltip(hover(new ItemStack(item("plain")))).stream().anyMatch(o -> o.color() == VANILLA_BG));
    }

    @Test
    void qualityRanksTwoToSixGetTheirFrameUnlessAFancyBackgroundIsSet() {
        Item blue = item("Blue");
        ItemQualityRegistry.register(blue, 3);
        ResourceLocation boostId = ResourceLocation.fromNamespaceAndPath("icy_lib", "boost_attribute_1_1");
        ItemQualityRegistry.register(boostId, 4);
        // The quality registry is static, so the finally block unregisters both entries to keep
        // these ranks out of later tests.
        try {
            List<Op> tip = tooltip(hover(new ItemStack(blue)));
            // the body (primary darkened to 30 %), the right band's bar; the host's own background made transparent
            assertTrue(tip.stream().anyMatch(o -> o.kind() == Kind.GRADIENT && o.color() == 0xF2122A4C));
            assertTrue(tip.stream().anyMatch(o -> o.kind() == Kind.FILL && o.color() == 0xF23E8FFF));
            assertFalse(tip.stream().anyMatch(o -> o.color() == VANILLA_BG));
            assertTrue(hasBand(hover(new ItemStack(ModUpgradeItems.BOOST_ATTRIBUTE_1_1.get())), 0xF2B45CFF));

            // IQualityItem wins over the registry; ranks outside 2-6 get no frame.
            Item orange = new QualityItem(5, null);
            ItemQualityRegistry.register(orange, 2);
            assertTrue(hasBand(hover(new ItemStack(orange)), 0xF2FFA726));
            // Ranks 1 and 7 fall outside 2-6, so the vanilla background must appear.
            for (int rank : new int[] {1, 7}) {
                assertTrue(tooltip(hover(new ItemStack(new QualityItem(rank, null)))).stream().anyMatch(o -> o.color() == VANILLA_BG));
            }
            // A fancy background takes the place of the frame.
            tip = tooltip(hover(new ItemStack(new QualityItem(5, "{{icy_lib:sky_stripe}}Sky{{/}}"))));
            assertTrue(tip.stream().anyMatch(o -> o.color() == 0xF0102040));
            assertFalse(tip.stream().anyMatch(o -> o.color() == 0xF2FFA726));
        } finally {
            ItemQualityRegistry.unregister(blue);
            ItemQualityRegistry.unregister(boostId);
        }
    }

    @Test
    void portraitProviderDrawsItsTextureLeftOfTheTooltip() {
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("test", "textures/portrait.png");
        Item hero = item("Hero");
        // The provider returns null for every item but hero, which is what keeps the Other item's
        // frame free of blits.
        TooltipPortraitRenderer.registerPortraitProvider(s -> s.getItem() != hero ? null : new IPortraitProvider() {
            @Override public ResourceLocation getPortraitLocation(ItemStack stack) { return texture; }
            @Override public int getPortraitWidth(ItemStack stack) { return 64; }
            @Override public int getPortraitHeight(ItemStack stack) { return 48; }
        });
        try {
            GuiGraphics g = hover(new ItemStack(hero));
            Op blit = g.ops.get(g.ops.size() - 1);
            // Expected portrait: 64 wide and ending 4 px left of the mouse (mouseX-68 to
            // mouseX-4), 48 tall from mouseY, at z 500, above the tooltip's 400.
            assertEquals(new Op(Kind.BLIT, mouseX - 68, mouseY, mouseX - 4, mouseY + 48, 500, -1, -1, null, false, texture), blit);
            assertTrue(blit.x2() < tooltip(g).get(0).x1(), "portrait left of the tooltip");

            // Only the frame whose tooltip asked for it: none with the mouse away, none for another item.
            assertTrue(game.frame(0, 0).ops(Kind.BLIT).isEmpty());
            assertTrue(hover(new ItemStack(item("Other"))).ops(Kind.BLIT).isEmpty());
        } finally {
            // Sets the provider back to null for the tests that follow.
            TooltipPortraitRenderer.registerPortraitProvider(null);
        }
    }

    /** Puts the stack in the first hotbar slot, opens the upgrade menu and draws a frame with the mouse on that slot. */
    private GuiGraphics hover(ItemStack stack) {
        game.serverPlayer.getInventory().setItem(0, stack);
        UpgradeUIHelper.openUpgradeMenu(game.serverPlayer);
        UpgradeMenu menu = (UpgradeMenu) game.player.containerMenu;
        // The test relies on slot 28 showing inventory index 0, the same 1 + 27 + 9 slot order
        // RecycleMenu uses.
        Slot slot = menu.slots.get(28);
        // This matches the screens' centring, plus 8 to land mid-item. Example: a 400-wide screen
        // with a 320-wide layout and slot x 20 gives mouseX = 40 + 20 + 8 = 68.
        mouseX = (game.minecraft.screen.width - menu.getLayout().width) / 2 + slot.x + 8;
        mouseY = (game.minecraft.screen.height - menu.getLayout().height) / 2 + slot.y + 8;
        return game.frame(mouseX, mouseY);
    }

    /** What the tooltip drew: everything from its background (z 400) on. */
    private static List<Op> tooltip(GuiGraphics g) {
        for (int i = 0; i < g.ops.size(); i++) {
            // Everything before the first z-400 op belongs to the screen itself, not the tooltip.
            if (g.ops.get(i).z() == 400) return g.ops.subList(i, g.ops.size());
        }
        throw new AssertionError("no tooltip drawn");
    }

    /** The width of the tooltip's box: its widest draw. */
    private static float width(List<Op> tip) {
        // The widest single draw stands for the box width.
        return (float) tip.stream().mapToDouble(o -> o.x2() - o.x1()).max().orElseThrow();
    }

    /** The tooltip's text, line by line. */
    private static List<String> lines(GuiGraphics g) {
        // Text ops are grouped by their top y in draw order, so separately drawn pieces of one
        // line, such as styled segments, join into one string.
        Map<Float, StringBuilder> byY = new LinkedHashMap<>();
        for (Op o : tooltip(g)) {
            if (o.kind() == Kind.TEXT) byY.computeIfAbsent(o.y1(), y -> new StringBuilder()).append(o.text());
        }
        return byY.values().stream().map(StringBuilder::toString).toList();
    }

    private static Op last(GuiGraphics g, Kind kind) {
        List<Op> ops = g.ops(kind);
        return ops.get(ops.size() - 1);
    }

    private static boolean hasBand(GuiGraphics g, int color) {
        return tooltip(g).stream().anyMatch(o -> o.kind() == Kind.FILL && o.color() == color);
    }

    /** A caller's item with its own tooltip line (none when null). */
    private static Item item(String line) {
        return new LineItem(line);
    }

    /**
     * Items built here are never registered, and the tests expect item.unregistered as their name
     * line.
     */
    private static class LineItem extends Item {
        private final String line;

        LineItem(String line) {
            super(new Item.Properties());
            this.line = line;
        }

        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            if (line != null) tooltip.add(Component.literal(line));
        }
    }

    /**
     * LineItem that also reports a fixed quality rank through IQualityItem.
     */
    private static class QualityItem extends LineItem implements IQualityItem {
        private final int rank;

        QualityItem(int rank, String line) {
            super(line);
            this.rank = rank;
        }

        @Override
        public int getQualityRank(ItemStack stack) {
            return rank;
        }
    }
}
