/*
 * Draws the shield total as centered light-blue text above a proportional bar on every client GUI
 * frame, using values from ShieldSystem. Nothing is drawn unless both shield and its maximum are
 * above zero, which also keeps the bar-fill division away from zero.
 */
package com.melvitra.client;

import com.melvitra.MelviTra;
import com.melvitra.shield.ShieldSystem;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = MelviTra.MODID, value = Dist.CLIENT)
public class ShieldHUD {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        float shieldAmount = ShieldSystem.getShield(player);
        float maxShield = ShieldSystem.getMaxShield(player);
        if (shieldAmount <= 0 || maxShield <= 0) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Window window = mc.getWindow();
        Font font = mc.font;

        int screenWidth = window.getGuiScaledWidth();
        int screenHeight = window.getGuiScaledHeight();

        String shieldText = "护盾: " + String.format("%.0f", shieldAmount) + " / " + String.format("%.0f", maxShield);
        int textWidth = font.width(shieldText);
        int barHeight = 6;
        int textHeight = font.lineHeight;

        int x = (screenWidth - textWidth) / 2;
        // The text sits a fixed 60 pixels above the bottom. ArmorHUD builds its own offset from
        // this same 60, so changing one means changing the other.
        int y = screenHeight - 60;

        RenderSystem.enableBlend();
        // The background is black at half alpha, padded 2 pixels around the label.
        graphics.fill(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, 0x80000000);
        graphics.drawString(font, shieldText, x, y, 0x00BFFF, false);

        float shieldPercent = shieldAmount / maxShield;
        int innerBarWidth = 100;
        int barX = (screenWidth - innerBarWidth) / 2;
        int barY = y + textHeight + 4;
        graphics.fill(barX, barY, barX + innerBarWidth, barY + barHeight, 0x80000000);
        // The filled part is the shield fraction of 100 pixels, truncated: 45 of 60 shield fills
        // 75 pixels.
        graphics.fill(barX, barY, barX + (int)(innerBarWidth * shieldPercent), barY + barHeight, 0xFF00BFFF);
        RenderSystem.disableBlend();
    }
}
