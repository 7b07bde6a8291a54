/*
 * Draws quality-colored decorations with GuiGraphics. A slot gets a fading gradient plus two
 * vertical stripes on its right edge. A tooltip gets a tinted gradient, edge lines and a striped
 * band on the right. Colors come from a QualityTheme's primary and light values with alpha added
 * by withAlpha. tint darkens the primary for the tooltip fill.
 */
package com.melvitra.quality;

import net.minecraft.client.gui.GuiGraphics;

public final class QualityRenderHelper {
    public static final int SLOT_SIZE = 16;
    private static final int THICK_WIDTH = 2;
    private static final int THIN_WIDTH = 1;
    private static final int LINE_GAP = 1;
    private static final int TOOLTIP_BAND = 6;
    private static final int TOOLTIP_Z = 400;

    private QualityRenderHelper() {}

    public static void renderSlotBackground(GuiGraphics graphics, int x, int y, QualityTheme theme) {
        graphics.fillGradient(x, y, x + SLOT_SIZE, y + SLOT_SIZE,
            0, withAlpha(theme.primary(), 70), withAlpha(theme.primary(), 16));
        // Puts the stripes flush with the slot's right edge: thinX = x+16-1-1-2 = x+12. The thin
        // stripe covers x+12 to x+13, a one-pixel gap follows, and the thick stripe covers x+14 to
        // x+16.
        int thinX = x + SLOT_SIZE - THIN_WIDTH - LINE_GAP - THICK_WIDTH;
        graphics.fill(thinX, y, thinX + THIN_WIDTH, y + SLOT_SIZE, 0, withAlpha(theme.light(), 200));
        graphics.fill(thinX + THIN_WIDTH + LINE_GAP, y,
            thinX + THIN_WIDTH + LINE_GAP + THICK_WIDTH, y + SLOT_SIZE, 0, withAlpha(theme.primary(), 242));
    }

    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height,
                                                QualityTheme theme) {
        // The box extends 3 pixels past x and y. Its right edge adds two band widths, so a width
        // of 100 gives right = x-3+112 = x+109; bot = y-3+height+6.
        int left = x - 3;
        int top = y - 3;
        int right = left + width + TOOLTIP_BAND + TOOLTIP_BAND;
        int bot = top + height + TOOLTIP_BAND;
        int bg1 = withAlpha(tint(theme.primary(), 0.30f), 242);
        int bg2 = withAlpha(tint(theme.primary(), 0.14f), 242);
        int border1 = withAlpha(theme.primary(), 154);
        int border2 = withAlpha(theme.primary(), 102);
        // Every part is drawn at z 400, and later fills paint over the gradient.
        graphics.fillGradient(left, top, right, bot, TOOLTIP_Z, bg1, bg2);
        graphics.fill(left, top, right, top + 1, TOOLTIP_Z, border1);
        graphics.fill(left, bot - 1, right, bot, TOOLTIP_Z, border2);
        graphics.fillGradient(left, top + 1, left + 1, bot - 1, TOOLTIP_Z, border1, border2);
        // 右侧装饰条位于背景最右端
        int bandL = right - TOOLTIP_BAND;
        // The band starts 6 pixels from the right. It holds a faint line at bandL, a thick stripe
        // at bandL+2 to bandL+4, and a light line at bandL+5 to bandL+6.
        graphics.fill(bandL, top + 1, bandL + 1, bot - 1, TOOLTIP_Z, withAlpha(theme.primary(), 112));
        graphics.fill(bandL + 2, top + 1, bandL + 2 + THICK_WIDTH, bot - 1, TOOLTIP_Z,
            withAlpha(theme.primary(), 242));
        graphics.fill(bandL + TOOLTIP_BAND - 1, top + 1, bandL + TOOLTIP_BAND, bot - 1, TOOLTIP_Z,
            withAlpha(theme.light(), 230));
    }

    public static int withAlpha(int rgb, int alpha) {
        // Alpha goes in the top byte, and any top byte in rgb is masked off. For example,
        // withAlpha(0x54D66A, 70) gives 0x4654D66A.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    private static int tint(int rgb, float f) {
        // Each channel is scaled by f and clamped to 0 to 255. At f 0.30, the red 0x54 (84)
        // becomes 25.
        int r = Math.min(255, Math.max(0, (int)(((rgb >> 16) & 0xFF) * f)));
        int g = Math.min(255, Math.max(0, (int)(((rgb >> 8) & 0xFF) * f)));
        int b = Math.min(255, Math.max(0, (int)((rgb & 0xFF) * f)));
        return (r << 16) | (g << 8) | b;
    }
}
