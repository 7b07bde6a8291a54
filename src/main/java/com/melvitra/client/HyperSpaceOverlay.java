/*
 * Draws a full-screen tint, gradient bands at the top and bottom edges, and a scrolling scan line
 * over the HUD while the local player has the hyper calculation space effect. Every alpha value is
 * scaled by a fade factor taken from the effect's remaining duration, so the overlay dims over the
 * last 20 ticks.
 */
package com.melvitra.client;

import com.melvitra.init.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@OnlyIn(Dist.CLIENT)
public final class HyperSpaceOverlay {

    private HyperSpaceOverlay() {}

    private static final int TINT_RGB = 0x4AD8FF;
    private static final int TINT_ALPHA = 42;

    private static final int EDGE_RGB = 0xA1A;
    private static final int EDGE_ALPHA = 180;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.options.hideGui) return;

        MobEffectInstance effect = player.getEffect(ModEffects.HYPER_CALCULATION_SPACE);
        if (effect == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();

        // Remaining ticks divided by 20 and capped at 1. For example, 10 ticks left gives 0.5, so
        // the tint alpha becomes 21.
        float fade = Math.min(1.0f, effect.getDuration() / 20.0f);

        int tintAlpha = (int) (TINT_ALPHA * fade);
        gui.fill(0, 0, w, h, (tintAlpha << 24) | TINT_RGB);

        int edgeAlpha = (int) (EDGE_ALPHA * fade);
        int fullEdge = edgeAlpha << 24 | EDGE_RGB;
        int transparentEdge = EDGE_RGB & 0x00FFFFFF;
        // Each band is a quarter of the scaled height and at least 1 pixel, so a height of 240
        // gives 60-pixel bands.
        int band = Math.max(1, h / 4);
        gui.fillGradient(0, 0, w, band, fullEdge, transparentEdge);
        gui.fillGradient(0, h - band, w, h, transparentEdge, fullEdge);

        long t = player.level().getGameTime();
        int bandH = 48;
        // Moves 3 pixels per tick and wraps over the height plus the band so that it enters from
        // above. With h=240 and t=100, 300 mod 288 is 12, so y is -36.
        int y = (int) ((t * 3) % (h + bandH)) - bandH;
        int scanAlpha = (int) (48 * fade);
        int scanCol = (scanAlpha << 24) | TINT_RGB;
        gui.fillGradient(0, y, w, y + bandH / 2, 0, scanCol);
        gui.fillGradient(0, y + bandH / 2, w, y + bandH, scanCol, 0);
    }
}
