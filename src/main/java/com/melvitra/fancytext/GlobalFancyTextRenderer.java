/*
 * Draws text containing inline markup by splitting it into segments with FancyTextMarkup and
 * drawing each segment through the Font batch API while moving an x cursor to the right. Raw
 * strings and already styled FormattedCharSequences both end up in renderSegments. A segment with
 * no registered style is drawn in one call. A styled segment is drawn one glyph at a time, so each
 * TextEffect can move and recolor that glyph. A per-thread flag stays raised while segments are
 * drawn, and the caller gets back the final cursor x, rounded.
 */
package com.melvitra.fancytext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Global fancy text renderer for inline markup and per-character effects.
 */
public final class GlobalFancyTextRenderer {
    /**
     * Per-thread flag that is true only while renderSegments runs on that thread, so callers on
     * other threads never see it set.
     */
    private static final ThreadLocal<Boolean> RENDERING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private GlobalFancyTextRenderer() {
    }

    /**
     * Reports whether the current thread is inside renderSegments at this moment.
     */
    public static boolean isRendering() {
        return RENDERING.get();
    }

    /**
     * Parses the raw string with an empty base style, so the only styling comes from markup.
     * Returns the x where drawing ended.
     */
    public static Integer renderString(Font font, String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        List<FancyTextMarkup.Segment> segments = FancyTextMarkup.parse(text, Style.EMPTY);
        return renderSegments(font, segments, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
    }

    public static Integer renderSequence(Font font, FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        // The capacity of 64 is only an initial size, and the list grows for longer text.
        List<FancyTextMarkup.StyledChar> chars = new ArrayList<>(64);
        // The visitor ignores the sequence index and returns true so every code point is
        // collected, each with its own Style.
        text.accept((index, style, codePoint) -> {
            chars.add(new FancyTextMarkup.StyledChar(style, codePoint));
            return true;
        });
        List<FancyTextMarkup.Segment> segments = FancyTextMarkup.parseStyled(chars);
        return renderSegments(font, segments, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
    }

    /**
     * Measures the text with its markup removed, so markup tags add no width.
     */
    public static int strippedWidth(Font font, String rawText) {
        return font.width(FancyTextMarkup.strip(rawText));
    }

    private static Integer renderSegments(Font font,
                                          List<FancyTextMarkup.Segment> segments,
                                          float x,
                                          float y,
                                          int color,
                                          boolean dropShadow,
                                          Matrix4f matrix,
                                          MultiBufferSource buffer,
                                          Font.DisplayMode displayMode,
                                          int backgroundColor,
                                          int packedLight) {
        // Raised before drawing and lowered in the finally block, so an exception thrown while
        // drawing still clears the flag.
        RENDERING.set(true);
        try {
            // Starts at x and grows by each drawn segment's width. This is how consecutive
            // segments line up.
            float cursor = x;
            for (FancyTextMarkup.Segment seg : segments) {
                String segText = seg.text();
                // Empty segments add no width and draw nothing.
                if (segText.isEmpty()) {
                    continue;
                }

                // A null styleId, or an id with nothing registered for it, both end up in the
                // plain path below.
                FancyTextStyle style = seg.styleId != null ? FancyTextRegistry.get(seg.styleId) : null;
                if (style == null) {
                    // Plain path: the whole segment is drawn in one batch call with its base
                    // style, then the cursor moves by the segment's measured width.
                    FormattedCharSequence seq = styledSequence(segText, seg.baseStyle());
                    font.drawInBatch(seq, cursor, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
                    cursor += font.width(segText);
                    continue;
                }

                // The styled path returns the sum of its glyph widths, so the layout matches what
                // plain drawing would produce.
                cursor += renderStyledSegment(font, seg, style, cursor, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
            }
            // For example, with x=10 and segments 6.5 and 12 wide, the cursor ends at 28.5 and the
            // method returns 29.
            return Math.round(cursor);
        } finally {
            RENDERING.set(false);
        }
    }

    private static float renderStyledSegment(Font font,
                                             FancyTextMarkup.Segment seg,
                                             FancyTextStyle style,
                                             float x,
                                             float y,
                                             int color,
                                             boolean dropShadow,
                                             Matrix4f matrix,
                                             MultiBufferSource buffer,
                                             Font.DisplayMode displayMode,
                                             int backgroundColor,
                                             int packedLight) {
        // Splitting into code points keeps a surrogate pair as one glyph, so the index i counts
        // glyphs, not UTF-16 chars.
        int[] cps = seg.text().codePoints().toArray();
        int len = cps.length;
        if (len == 0) {
            return 0.0f;
        }

        // Each glyph is measured on its own. Their sum is handed to the environment and also
        // returned. For example, "ab" at 6 px each gives a total of 12.
        float[] widths = new float[len];
        float total = 0.0f;
        for (int i = 0; i < len; i++) {
            widths[i] = font.width(codePointString(cps[i]));
            total += widths[i];
        }

        // One environment per segment, so every glyph in it sees the same time in seconds and the
        // same total width.
        FancyTextEnv env = new FancyTextEnv(Util.getMillis() / 1000.0d, total);
        float cursor = x;

        for (int i = 0; i < len; i++) {
            // Spaces move the cursor but skip effects and drawing, and they still use up an index
            // value.
            if (cps[i] == ' ') {
                cursor += widths[i];
                continue;
            }

            // The context starts with the glyph index, its code point, its offset from the segment
            // start, its width and the style's base color. The effects then change it in list
            // order, so a later effect sees what earlier ones wrote.
            CharRenderContext ctx = new CharRenderContext(i, cps[i], cursor - x, widths[i], style.baseColor());
            for (TextEffect effect : style.effects()) {
                effect.apply(ctx, env);
            }

            // Only the low 24 RGB bits of the effect color go into the glyph's Style, so any alpha
            // an effect sets is dropped here.
            Style glyphStyle = seg.baseStyle().withColor(TextColor.fromRgb(ctx.color & 0x00FFFFFF));
            FormattedCharSequence seq = styledSequence(codePointString(cps[i]), glyphStyle);
            // The effect offsets move only where this glyph is drawn. The cursor below still moves
            // by the unshifted width, so neighbouring glyphs keep their places.
            font.drawInBatch(seq, cursor + ctx.xOffset, y + ctx.yOffset, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
            cursor += widths[i];
        }

        return total;
    }

    private static String codePointString(int codePoint) {
        // Character.toChars returns one char, or two for a supplementary code point.
        return new String(Character.toChars(codePoint));
    }

    /**
     * Builds a one-style sequence whose visitor indexes are code point positions.
     */
    private static FormattedCharSequence styledSequence(String text, Style style) {
        int[] cps = text.codePoints().toArray();
        return consumer -> {
            for (int i = 0; i < cps.length; i++) {
                // When the consumer returns false, visiting stops and false is passed back to the
                // caller.
                if (!consumer.accept(i, style, cps[i])) {
                    return false;
                }
            }
            return true;
        };
    }
}
