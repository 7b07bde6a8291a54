/*
 * Replaces the default tooltip colors with a quality backdrop for stacks that have a theme. It
 * runs at low priority and backs off when a TooltipBackgroundHolder background is set. Otherwise
 * it makes the default colors transparent and draws its own background, sized from the tooltip
 * components.
 */
package com.melvitra.quality;

import com.melvitra.fancytext.TooltipBackgroundHolder;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

public final class QualityTooltipEvents {
    private static final int TRANSPARENT = 0x00000000;

    private QualityTooltipEvents() {}

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRenderTooltipColor(RenderTooltipEvent.Color event) {
        // Another background owner takes precedence, so the tooltip is left unchanged.
        if (TooltipBackgroundHolder.get() != null) return;
        ItemStack stack = event.getItemStack();
        QualityTheme theme = ItemQualityRegistry.getTheme(stack);
        if (theme == null) return;

        // Clearing all four colors keeps the default frame from showing around the custom one.
        event.setBackgroundStart(TRANSPARENT);
        event.setBackgroundEnd(TRANSPARENT);
        event.setBorderStart(TRANSPARENT);
        event.setBorderEnd(TRANSPARENT);

        Font font = event.getFont();
        List<ClientTooltipComponent> comps = event.getComponents();
        int w = 0;
        // A single-component tooltip starts at -2, so one 10-pixel line gives h = 8. With more
        // components, the heights are summed from 0.
        int h = comps.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent c : comps) {
            w = Math.max(w, c.getWidth(font));
            h += c.getHeight();
        }
        QualityRenderHelper.renderTooltipBackground(event.getGraphics(), event.getX(), event.getY(), w, h, theme);
    }
}
