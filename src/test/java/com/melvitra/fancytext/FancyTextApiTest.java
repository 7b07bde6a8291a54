package com.melvitra.fancytext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.GuiGraphics.Op;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The FancyText API as a caller uses it: render with a style id, renderCentered, toLegacyString, the registry. */
class FancyTextApiTest {
    private Game game;
    private GuiGraphics g;

    @BeforeEach
    void start() {
        game = Game.start();
        g = new GuiGraphics(game.minecraft);
    }

    @AfterEach
    void restore() {
        Util.timeSource = System::nanoTime;
    }

    @Test
    void presetDrawsEachCharacterWithItsEffectsColoursAndOffsets() {
        // ice_glimmer at 1.5 s: the sweep is centred on "I" (white) and has passed "e" (base colour);
        // the wave puts the three letters 1 px down, level, 1 px up.
        Util.timeSource = () -> 1_500_000_000L;
        FancyTextRenderer.render(g, game.minecraft.font, "§b{{x}}Ice", 10, 20, FancyTextPresets.ICE_GLIMMER);
        List<Op> t = g.ops(Kind.TEXT);
        assertEquals(List.of("I", "c", "e"), t.stream().map(Op::text).toList());
        assertEquals(List.of(10f, 16f, 22f), t.stream().map(Op::x1).toList());
        assertEquals(21f, t.get(0).y1(), 1e-3);
        assertEquals(20f, t.get(1).y1(), 1e-3);
        assertEquals(19f, t.get(2).y1(), 1e-3);
        assertEquals(List.of(0xFFFFFFFF, 0xFFF8FDFF, 0xFF7FD4FF), t.stream().map(Op::color).toList());
        assertEquals(List.of(true, true, true), t.stream().map(Op::shadow).toList());
    }

    @Test
    void unknownIdDrawsTheStrippedTextInWhite() {
        FancyTextRenderer.render(g, game.minecraft.font, "{{icy_lib:abyss}}§aHi{{/}}", 5.7f, 8f, "nope:none");
        assertEquals(List.of(new Op(Kind.TEXT, 5, 8, 17, 17, 0, 0xFFFFFFFF, 0xFFFFFFFF, "Hi", true, null)), g.ops);
    }

    @Test
    void centringLegacyStringsAndRegisteredStyles() {
        Util.timeSource = () -> 0L;
        // Centred on the width without § codes and markup: "AB" is 12 px wide.
        FancyTextRenderer.renderCentered(g, game.minecraft.font, "§l{{a}}AB{{/}}", 100, 0, FancyTextPresets.ABYSS);
        assertEquals(94f, g.ops.get(0).x1());
        assertEquals(106f, g.ops.get(1).x2());

        // ember_pulse at time 0 is 15 % of the way to its pulse colour: nearest vanilla colour dark red.
        assertEquals("§4Fire", FancyTextRenderer.toLegacyString("§eFire", FancyTextPresets.EMBER_PULSE));
        assertEquals("AB C", FancyTextRenderer.toLegacyString("§eAB C", "nope:none"));

        FancyTextStyle split = FancyTextStyle.builder(0xFF5555).shadow(false)
                .effect((ctx, env) -> { if (ctx.index > 0) { ctx.color = 0xFF55FF55; ctx.yOffset = 2; } }).build();
        FancyTextRegistry.register("Test:Split", split);
        assertSame(split, FancyTextRegistry.get("TEST:split"));
        assertNotNull(FancyTextRegistry.get("ICY_LIB:Abyss"));
        // A code only where the colour changes; the space keeps its place.
        assertEquals("§cA§aB C", FancyTextRenderer.toLegacyString("AB C", "test:SPLIT"));
        GuiGraphics h = new GuiGraphics(game.minecraft);
        FancyTextRenderer.render(h, game.minecraft.font, "AB", 0, 0, "TEST:SPLIT");
        assertEquals(List.of(new Op(Kind.TEXT, 0, 0, 6, 9, 0, 0xFFFF5555, 0xFFFF5555, "A", false, null),
                new Op(Kind.TEXT, 6, 2, 12, 11, 0, 0xFF55FF55, 0xFF55FF55, "B", false, null)), h.ops);
    }
}
