// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A fixed-width font: every code point advances 6 px (7 in bold); § codes in a String take no
 * room. Drawing lays the text out in runs of one style and hands each run to the buffer source.
 */
public class Font {
    public static final int ADVANCE = 6;

    public final int lineHeight = 9;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    public int width(String text) {
        return width(FormattedCharSequence.forward(text, Style.EMPTY));
    }

    public int width(FormattedText text) {
        return width(sequence(text));
    }

    public int width(FormattedCharSequence text) {
        int[] w = {0};
        text.accept((i, style, cp) -> {
            w[0] += advance(style);
            return true;
        });
        return w[0];
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return drawInBatch(FormattedCharSequence.forward(text, Style.EMPTY), x, y, color, dropShadow, matrix,
                buffer, mode, backgroundColor, packedLight);
    }

    /**
     * A colour with no alpha draws opaque; a run whose style has a colour takes that RGB with the
     * given alpha. Returns the end x.
     */
    public int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        // Only an alpha of exactly 0 is made opaque here, while the real Font does so whenever the
        // top six bits are clear, so 0x03FFFFFF stays nearly transparent in this stub.
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        StringBuilder run = new StringBuilder();
        Style[] runStyle = {null};
        float[] pos = {x, x}; // run start, cursor
        text.accept((i, style, cp) -> {
            if (runStyle[0] != null && !runStyle[0].equals(style)) {
                emit(run, runStyle[0], pos, y, argb, dropShadow, matrix, buffer);
            }
            runStyle[0] = style;
            run.appendCodePoint(cp);
            pos[1] += advance(style);
            return true;
        });
        if (runStyle[0] != null) emit(run, runStyle[0], pos, y, argb, dropShadow, matrix, buffer);
        return Math.round(pos[1]);
    }

    private static void emit(StringBuilder run, Style style, float[] pos, float y, int argb, boolean shadow,
                             Matrix4f matrix, MultiBufferSource buffer) {
        int c = style.getColor() == null ? argb : (argb & 0xFF000000) | style.getColor().getValue();
        Vector3f a = matrix.transformPosition(pos[0], y, 0, new Vector3f());
        Vector3f b = matrix.transformPosition(pos[1], y, 0, new Vector3f());
        // The shadow is only passed on as a flag; the real Font draws an extra darkened copy of
        // the text one pixel down and right.
        buffer.addText(run.toString(), a.x, a.y, b.x, a.z, c, shadow);
        run.setLength(0);
        pos[0] = pos[1];
    }

    /** Wraps at the last space that fits, or between code points when none does; \n breaks. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<Style> styles = new ArrayList<>();
        List<Integer> cps = new ArrayList<>();
        sequence(text).accept((i, style, cp) -> {
            styles.add(style);
            cps.add(cp);
            return true;
        });
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0, lastSpace = -1, w = 0;
        for (int i = 0; i < cps.size(); i++) {
            int cp = cps.get(i);
            if (cp == '\n') {
                lines.add(slice(styles, cps, start, i));
                start = i + 1;
                lastSpace = -1;
                w = 0;
                continue;
            }
            int cw = advance(styles.get(i));
            if (w + cw > maxWidth && i > start) {
                if (lastSpace >= start) {
                    lines.add(slice(styles, cps, start, lastSpace));
                    start = lastSpace + 1;
                } else {
                    lines.add(slice(styles, cps, start, i));
                    start = i;
                }
                lastSpace = -1;
                w = 0;
                for (int k = start; k < i; k++) w += advance(styles.get(k));
            }
            if (cp == ' ') lastSpace = i;
            w += cw;
        }
        lines.add(slice(styles, cps, start, cps.size()));
        return lines;
    }

    private static FormattedCharSequence slice(List<Style> styles, List<Integer> cps, int from, int to) {
        List<Style> s = List.copyOf(styles.subList(from, to));
        List<Integer> c = List.copyOf(cps.subList(from, to));
        return sink -> {
            for (int i = 0; i < c.size(); i++) if (!sink.accept(i, s.get(i), c.get(i))) return false;
            return true;
        };
    }

    private static FormattedCharSequence sequence(FormattedText text) {
        return text instanceof Component c ? c.getVisualOrderText() : FormattedCharSequence.forward(text.getString(), Style.EMPTY);
    }

    /**
     * The real Font takes each glyph's own advance from its font set; here only bold changes the
     * width.
     */
    private static int advance(Style style) {
        return style.isBold() ? ADVANCE + 1 : ADVANCE;
    }
}
