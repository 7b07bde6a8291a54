/*
 * Lets a styled tooltip replace its background and border. On ItemTooltipEvent the lines are
 * scanned in order for the first anchor id whose registered style has a TooltipBackground, and the
 * result, or null, is stored in TooltipBackgroundHolder. The RenderTooltipEvent.Color handler
 * reads that holder, so it relies on the item event having run first for the same tooltip. Plain
 * color mode only swaps the gradient colors, TEXTURE also blits a texture over the box, and
 * STARRY_SKY makes the vanilla colors transparent and paints its own frame and starfield.
 */
package com.melvitra.fancytext;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * NeoForge 事件订阅：对注册了 {@link TooltipBackground} 的样式，接管 Minecraft
 * tooltip 背景与边框颜色。
 *
 * <p>事件流：{@link ItemTooltipEvent} 时按行扫描锚点，找到第一个带背景的样式，设置到
 * {@link TooltipBackgroundHolder}；{@link RenderTooltipEvent.Color} 时
 * 读 holder 改背景色与边框色。
 */
public final class FancyTextTooltipEvents {
    private FancyTextTooltipEvents() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        TooltipBackground bg = null;
        for (Component line : event.getToolTip()) {
            // Only the first anchor of each line is checked; a line whose first anchor has no
            // background is passed over even if a later anchor on it has one.
            String id = FancyTextMarkup.extractFirstStyleId(line.getString());
            if (id == null) continue;
            FancyTextStyle style = FancyTextRegistry.get(id);
            if (style != null && style.tooltipBackground() != null) {
                bg = style.tooltipBackground();
                break;
            }
        }
        // Null is stored as well, so a tooltip without such a style clears the background left by
        // the previous one.
        TooltipBackgroundHolder.set(bg);
    }

    // 对齐 vanilla tooltip 背景的 Z / padding 值
    private static final int BACKGROUND_Z = 400;
    private static final int PADDING = 3;
    private static final int TRANSPARENT = 0;

    @SubscribeEvent
    public static void onRenderTooltipColor(RenderTooltipEvent.Color event) {
        TooltipBackground bg = TooltipBackgroundHolder.get();
        if (bg == null) return;
        if (bg.mode() == TooltipBackground.Mode.STARRY_SKY) {
            // 接管背景渲染
            event.setBackgroundStart(TRANSPARENT);
            event.setBackgroundEnd(TRANSPARENT);
            event.setBorderStart(TRANSPARENT);
            event.setBorderEnd(TRANSPARENT);
            renderStarryBackground(event, bg);
        } else {
            event.setBackgroundStart(bg.bgTop());
            event.setBackgroundEnd(bg.bgBottom());
            event.setBorderStart(bg.borderTop());
            event.setBorderEnd(bg.borderBottom());
            if (bg.mode() == TooltipBackground.Mode.TEXTURE) {
                // 颜色照旧，贴图铺满外框
                int[] box = tooltipBox(event);
                // The texture size is passed as the box size, so with u, v = 0 the whole texture
                // is mapped once across the box.
                event.getGraphics().blit(bg.texture(), box[0], box[1], BACKGROUND_Z, 0, 0, box[2], box[3], box[2], box[3]);
            }
        }
    }

    /**
     * 自行绘制星空 tooltip 背景与边框。
     */
    private static void renderStarryBackground(RenderTooltipEvent.Color event, TooltipBackground bg) {
        GuiGraphics gfx = event.getGraphics();
        int[] box = tooltipBox(event);
        int x = box[0], y = box[1], w = box[2], h = box[3];

        // 上下外沿 1px
        gfx.fill(x, y - 1, x + w, y,     BACKGROUND_Z, bg.bgTop());
        // These rows lie just outside the box, above and below it; the side columns further down
        // sit at x - 1 and x + w, so the four corner pixels stay unfilled.
        gfx.fill(x, y + h, x + w, y + h + 1, BACKGROUND_Z, bg.bgBottom());

        // 星空填充
        StarfieldRenderer.render(gfx, x, y, x + w, y + h, BACKGROUND_Z, bg);

        // 左右外沿与 1px 边框
        gfx.fillGradient(x - 1, y,     x,         y + h,     BACKGROUND_Z, bg.bgTop(),     bg.bgBottom());
        gfx.fillGradient(x + w,     y,         x + w + 1, y + h,     BACKGROUND_Z, bg.bgTop(),     bg.bgBottom());
        // Border lines sit on the innermost pixel ring of the box and are drawn after the
        // starfield so they cover it.
        gfx.fillGradient(x,         y + 1,     x + 1,     y + h - 1, BACKGROUND_Z, bg.borderTop(), bg.borderBottom());
        gfx.fillGradient(x + w - 1, y + 1,     x + w,     y + h - 1, BACKGROUND_Z, bg.borderTop(), bg.borderBottom());
        gfx.fill(x, y,         x + w, y + 1,     BACKGROUND_Z, bg.borderTop());
        gfx.fill(x, y + h - 1, x + w, y + h,     BACKGROUND_Z, bg.borderBottom());
    }

    /**
     * tooltip 外框 {x, y, w, h}，星空与贴图背景共用。
     */
    private static int[] tooltipBox(RenderTooltipEvent.Color event) {
        Font font = event.getFont();
        List<ClientTooltipComponent> components = event.getComponents();

        // 内容尺寸
        int contentW = 0;
        // Starting at -2 for a lone component trims two pixels of height. Example: one component
        // 50 wide and 10 high gives contentH 8, so the box is 56 by 14 at (tx - 3, ty - 3).
        int contentH = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent c : components) {
            contentW = Math.max(contentW, c.getWidth(font));
            contentH += c.getHeight();
        }

        int tx = event.getX();
        int ty = event.getY();

        // 外框（位置 (tx-3, ty-3)，宽高各 +6）
        int x = tx - PADDING;
        int y = ty - PADDING;
        int w = contentW + PADDING * 2;
        int h = contentH + PADDING * 2;
        return new int[] {x, y, w, h};
    }
}
