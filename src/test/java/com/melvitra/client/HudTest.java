package com.melvitra.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.armor.ArmorSystem;
import com.melvitra.init.ModEffects;
import com.melvitra.shield.ShieldSystem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.GuiGraphics.Op;
import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The shield and armor HUDs and the hyper-calculation-space overlay, drawn in client frames (320x240). */
class HudTest {
    @Test
    void shieldAndArmorHudsShowAmountsAndOpaqueBars() {
        Game game = Game.start();
        ShieldSystem.setMaxShield(game.player, 80);
        ShieldSystem.setShield(game.player, 20);
        ArmorSystem.setMaxArmor(game.player, 40);
        ArmorSystem.setArmor(game.player, 30);
        GuiGraphics g = game.frame(0, 0);
        Op shield = text(g, "护盾: 20 / 80"), armor = text(g, "护甲: 30 / 40");
        assertEquals(160, (shield.x1() + shield.x2()) / 2, 1);
        assertTrue(armor.y2() + 4 + 6 < shield.y1(), "armor block above the shield's: " + armor + " " + shield);
        assertBar(g, shield, 25, 0xFF00BFFF);
        assertBar(g, armor, 75, 0xFF996600);

        // Nothing at 0: an empty shield with a max left, then both cleared.
        ShieldSystem.setShield(game.player, 0);
        assertEquals("护甲: 30 / 40", game.frame(0, 0).text());
        ArmorSystem.clearArmor(game.player);
        ShieldSystem.clearShield(game.player);
        assertEquals(List.of(), game.frame(0, 0).ops);
    }

    @Test
    void hyperSpaceOverlayTintsEdgesAndScanBandThenFadesOut() {
        Game game = Game.start();
        // Given on the server, as a mod would; the tick sends it to the client.
        game.serverPlayer.addEffect(new MobEffectInstance(ModEffects.HYPER_CALCULATION_SPACE, 100, 0));
        game.tick();
        GuiGraphics g = game.frame(0, 0);
        // tint, top and bottom edge bands (a quarter of the height), the scan band's two halves, 3 px down after a tick
        assertEquals(List.of("FILL 0 0 320 240 42/42", "GRADIENT 0 0 320 60 180/0", "GRADIENT 0 180 320 240 0/180",
                "GRADIENT 0 -45 320 -21 0/48", "GRADIENT 0 -21 320 3 48/0"), shapes(g));
        assertEquals(0x4AD8FF, g.ops.get(0).color() & 0xFFFFFF);

        for (int i = 0; i < 89; i++) game.tick();
        // 10 ticks left: everything at half alpha; the scan band has moved 3 px a tick.
        assertEquals(List.of("FILL 0 0 320 240 21/21", "GRADIENT 0 0 320 60 90/0", "GRADIENT 0 180 320 240 0/90",
                "GRADIENT 0 222 320 246 0/24", "GRADIENT 0 246 320 270 24/0"), shapes(game.frame(0, 0)));

        for (int i = 0; i < 10; i++) game.tick();
        assertEquals(List.of(), game.frame(0, 0).ops);

        game.serverPlayer.addEffect(new MobEffectInstance(ModEffects.HYPER_CALCULATION_SPACE, 100));
        game.tick();
        game.minecraft.options.hideGui = true;
        try {
            assertEquals(List.of(), game.frame(0, 0).ops);
        } finally {
            game.minecraft.options.hideGui = false;
        }
    }

    private static Op text(GuiGraphics g, String s) {
        return g.ops(Kind.TEXT).stream().filter(o -> o.text().equals(s)).findFirst()
                .orElseThrow(() -> new AssertionError(s + " not drawn in " + g.text()));
    }

    /** A 100 px bar 4 px under the text, centred, with its filled part from the left in an opaque colour. */
    private static void assertBar(GuiGraphics g, Op text, int filled, int color) {
        float y = text.y2() + 4;
        List<Op> bar = g.ops(Kind.FILL).stream().filter(o -> o.y1() == y && o.y2() == y + 6).toList();
        assertEquals(2, bar.size(), bar::toString);
        assertEquals(List.of(110f, 210f, 0x80000000), List.of(bar.get(0).x1(), bar.get(0).x2(), bar.get(0).color()));
        assertEquals(List.of(110f, 110f + filled, color), List.of(bar.get(1).x1(), bar.get(1).x2(), bar.get(1).color()));
    }

    private static List<String> shapes(GuiGraphics g) {
        return g.ops.stream().map(o -> String.format("%s %.0f %.0f %.0f %.0f %d/%d", o.kind(), o.x1(), o.y1(), o.x2(), o.y2(),
                o.color() >>> 24, o.color2() >>> 24)).toList();
    }
}
