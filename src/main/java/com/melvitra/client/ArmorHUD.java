/*
 * Draws the armor total as centered text over a proportional bar on every client GUI frame, placed
 * to sit above the shield readout. It reads its values from ArmorSystem's static maps. It draws
 * nothing unless both armor and its cap are above zero.
 */
package com.melvitra.client;

import com.melvitra.MelviTra;
import com.melvitra.armor.ArmorSystem;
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
public class ArmorHUD {

    private static final int COLOR_DARK_YELLOW = 0x996600;
    /**
     * Uses the same dark-yellow RGB as the text with alpha 0x80, giving a half-transparent box
     * behind the label.
     */
    private static final int COLOR_BG = 0x80996600;

    /* --- HUD 纵坐标固定值 --- */
    private static final int SHIELD_HUD_Y = 60;   // 护盾 HUD 文字 Y（距屏幕底部）
    private static final int VERTICAL_GAP = 24;   // 护甲 HUD 与护盾 HUD 之间的纵向间距

    /** 护甲 HUD 距屏幕底部像素（在护盾 Y 基础上上移：SHIELD_HUD_Y + VERTICAL_GAP） */
    private static final int Y_OFFSET_FROM_BOTTOM = SHIELD_HUD_Y + VERTICAL_GAP;  // = 84

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        float armorAmount = ArmorSystem.getArmor(player);
        float maxArmor = ArmorSystem.getMaxArmor(player);
        // This check also keeps maxArmor above zero for the division that computes the bar fill.
        if (armorAmount <= 0 || maxArmor <= 0) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Window window = mc.getWindow();
        Font font = mc.font;

        int screenWidth = window.getGuiScaledWidth();
        int screenHeight = window.getGuiScaledHeight();

        String armorText = "护甲: " + String.format("%.0f", armorAmount) + " / " + String.format("%.0f", maxArmor);
        int textWidth = font.width(armorText);
        int textHeight = font.lineHeight;

        // Centers the label horizontally: a 320-wide screen and 60-pixel text give x = 130.
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight - Y_OFFSET_FROM_BOTTOM;

        RenderSystem.enableBlend();
        graphics.fill(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, COLOR_BG);
        graphics.drawString(font, armorText, x, y, COLOR_DARK_YELLOW, false);

        float armorPercent = armorAmount / maxArmor;
        int barWidth = 100;
        int barHeight = 6;
        int barX = (screenWidth - barWidth) / 2;
        // The bar starts 4 pixels below the text. With a 9-pixel line height it spans from 71 to
        // 65 pixels above the bottom, clear of the shield box, which starts 62 above.
        int barY = y + textHeight + 4;
        graphics.fill(barX, barY, barX + barWidth, barY + barHeight, 0x80000000);
        // The fill width is truncated to whole pixels, so 30 of 120 armor fills 25 of 100 pixels.
        // The OR with 0xFF000000 forces full opacity.
        graphics.fill(barX, barY, barX + (int)(barWidth * armorPercent), barY + barHeight, 0xFF000000 | COLOR_DARK_YELLOW);
        RenderSystem.disableBlend();
    }
}
