/*
 * Checks that ordinary Font and GuiGraphics calls, once the font mixin is applied, draw inline
 * {{style}}…{{/}} markup glyph by glyph in a registered style's colours, and measure the text as
 * if the markup were absent. The first test freezes the clock so the style's time-based effects
 * repeat exactly, then replays the style's own effects on each glyph to get the expected colour
 * and lift. The second test covers an unregistered id, an unclosed "{{", and Component text.
 */
package com.melvitra.fancytext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.GuiGraphics.Op;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.agent.MixinAgent;

/** Job 3 of issue 4: inline {{style}}…{{/}} markup drawn and measured through FontEffectMixin. */
class FontEffectMixinTest {
    private static final String TEXT = "Name: {{icy_lib:flame_burst}}Fire{{/}}!";
    private static final int PLAIN = 0xFFFFFFFF;

    @Test
    void markupIsDrawnGlyphByGlyphInTheStyleColours() {
        Game game = Game.start();
        Font font = game.minecraft.font;
        GuiGraphics g = new GuiGraphics(game.minecraft);
        Util.timeSource = () -> 0L; // flame_burst flows and waves with time
        // Util.timeSource is shared by every later test, so the finally puts the running clock
        // back even when the draw throws.
        try {
            // 66 is the returned width of "Name: Fire!": 11 visible characters at 6 px each, with
            // the markup taking no width.
            assertEquals(66, g.drawString(font, TEXT, 0, 0, 0xFFFFFF, false));
        } finally {
            Util.timeSource = System::nanoTime;
        }
        List<Op> ops = g.ops(Kind.TEXT);
        // Text outside the markup stays one op per run; only the styled run is split into one op
        // per glyph.
        assertEquals(List.of("Name: ", "F", "i", "r", "e", "!"), ops.stream().map(Op::text).toList());
        assertEquals(PLAIN, ops.get(0).color());
        assertEquals(PLAIN, ops.get(5).color());
        // "!" starts at 60 px, after ten visible characters of 6 px each.
        assertEquals(60f, ops.get(5).x1());
        // Each glyph takes the colour and lift that flame_burst's own effects give it at time 0.
        FancyTextStyle style = FancyTextRegistry.get(FancyTextPresets.FLAME_BURST);
        for (int i = 0; i < 4; i++) {
            // The context matches a glyph of the styled run: index i, its character, x = 6·i
            // within the run, width 6 and the style's base colour; 24 equals the run width of 4 ×
            // 6 px.
            CharRenderContext ctx = new CharRenderContext(i, "Fire".charAt(i), 6 * i, 6, style.baseColor());
            style.effects().forEach(e -> e.apply(ctx, new FancyTextEnv(0, 24)));
            Op glyph = ops.get(1 + i);
            // Drawn colours carry full alpha, so the expected effect colour is ORed with
            // 0xFF000000.
            assertEquals(0xFF000000 | ctx.color, glyph.color(), "glyph " + i);
            assertEquals(36f + 6 * i, glyph.x1());
            assertEquals(ctx.yOffset, glyph.y1(), 1e-4);
        }
        // Without this, a style whose effects gave every glyph one colour would also pass the
        // loop.
        assertNotEquals(ops.get(1).color(), ops.get(2).color());
        assertEquals(font.width("Name: Fire!"), font.width(TEXT));
        // ERRORS must be empty, and APPLIED must name the font class among the transformed
        // classes.
        assertTrue(MixinAgent.ERRORS.isEmpty(), MixinAgent.ERRORS.toString());
        assertTrue(MixinAgent.APPLIED.containsAll(List.of("net.minecraft.world.entity.LivingEntity",
                "net.minecraft.world.entity.player.Player", "net.minecraft.client.gui.Font")), MixinAgent.APPLIED.toString());
    }

    @Test
    void unknownStylesAndPlainTextStayPlainAndComponentsAreStyledToo() {
        Game game = Game.start();
        Font font = game.minecraft.font;
        GuiGraphics g = new GuiGraphics(game.minecraft);
        // An unregistered id still has its markup stripped, but the text keeps the plain colour.
        g.drawString(font, "A {{nope:none}}xy{{/}}.", 0, 0, 0xFFFFFF, false);
        // An unclosed "{{" is not markup, so it is drawn and measured as it stands.
        g.drawString(font, "no {{markup here", 0, 10, 0xFFFFFF, false);
        assertEquals("A xy.no {{markup here", g.text());
        assertTrue(g.ops(Kind.TEXT).stream().allMatch(o -> o.color() == PLAIN), g.ops.toString());
        assertEquals(font.width("A xy."), font.width("A {{nope:none}}xy{{/}}."));

        // A Component's visual order text (a FormattedCharSequence) is styled the same way.
        GuiGraphics c = new GuiGraphics(game.minecraft);
        c.drawString(font, Component.literal(TEXT), 0, 0, 0xFFFFFF, false);
        assertEquals("Name: Fire!", c.text());
        // The same six ops as the String path: one plain run, four glyphs, and the trailing "!".
        assertEquals(6, c.ops(Kind.TEXT).size());
        assertNotEquals(PLAIN, c.ops(Kind.TEXT).get(1).color());
    }
}
