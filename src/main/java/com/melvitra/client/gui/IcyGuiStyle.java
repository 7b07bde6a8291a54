/*
 * Static helpers that draw flat GUI pieces from solid fills and one vertical gradient. panel lays
 * a gradient under a frame, slot fills a dark square and frames it, and rankBadge frames only its
 * unlit state. PgrButton and the recycle screen reuse LINE and ACCENT, which is why those two are
 * package-visible.
 */
package com.melvitra.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * 升级/回收界面的扁平风格绘制工具（面板 / 边框 / 槽位 / 阶级标记），只用纯色填充与渐变。
 */
public final class IcyGuiStyle {
    /** 面板底色（上 → 下渐变）。 */
    private static final int PANEL_TOP = 0xD0141A20;
    /**
     * The bottom colour has a lower alpha than the top, so the panel grows a little more
     * see-through toward its base.
     */
    private static final int PANEL_BOTTOM = 0xC00A0E12;
    /** 细边线 / 分隔线。 */
    static final int LINE = 0x55E6EBF0;
    /** 主体强调色（红）。 */
    static final int ACCENT = 0xFFD23A3A;
    /** 槽位底色。 */
    private static final int SLOT_BG = 0xA0050709;

    private IcyGuiStyle() {}

    /** 面板：渐变底 + 细边框 + 左上角一小段强调条。 */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        g.fillGradient(x, y, x + w, y + h, 0, PANEL_TOP, PANEL_BOTTOM);
        frame(g, x, y, w, h, LINE);
        // 强调条最长 24 px，窄面板不超出
        g.fill(x, y, x + Math.min(w, 24), y + 2, ACCENT);
    }

    /** 1 px 边框，画在 (x, y, w, h) 矩形内侧。 */
    public static void frame(GuiGraphics g, int x, int y, int w, int h, int color) {
        // The top and bottom rows span the full width, while the side columns stop one pixel short
        // at each end, so no corner is filled twice with a translucent colour such as LINE.
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y + 1, x + 1, y + h - 1, color);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** 槽位：(x, y) 是物品左上角，框比 16x16 的物品各边大 1 px；高亮槽用强调色边框。 */
    public static void slot(GuiGraphics g, int x, int y, boolean highlighted) {
        // Example: an item at (10, 10) gets a background from (9, 9) to (27, 27), which is an
        // 18x18 square.
        g.fill(x - 1, y - 1, x + 17, y + 17, SLOT_BG);
        frame(g, x - 1, y - 1, 18, 18, highlighted ? ACCENT : LINE);
    }

    /** 阶级标记（7x7，间距由调用方给）：点亮为实色，未点亮只画暗框。 */
    public static void rankBadge(GuiGraphics g, int x, int y, boolean lit, int color) {
        if (lit) {
            g.fill(x, y, x + 7, y + 7, color);
            // 顶部一行高光
            g.fill(x + 1, y + 1, x + 6, y + 2, 0x60FFFFFF);
        } else {
            g.fill(x, y, x + 7, y + 7, 0x40000000);
            frame(g, x, y, 7, 7, LINE);
        }
    }
}
