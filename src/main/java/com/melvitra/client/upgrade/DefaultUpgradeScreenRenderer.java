/*
 * Default renderer for the upgrade screen: it fills the given rectangle with a vertical
 * translucent gradient and draws nothing on top.
 */
package com.melvitra.client.upgrade;

import com.melvitra.menu.UpgradeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * 默认升级界面渲染器
 * 提供基础的背景渐变
 */
public class DefaultUpgradeScreenRenderer implements IUpgradeScreenRenderer {

    /**
     * Colors are ARGB ints; the top alpha byte is lower than the bottom one, so the gradient grows
     * more opaque downward.
     */
    private static final int COLOR_TOP = 0xCC0A0F14;    // 半透明深蓝
    private static final int COLOR_BOTTOM = 0xE0141A21;  // 半透明深色

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int x, int y, int width, int height, float partialTick) {
        // fillGradient takes corner coordinates, so the far corner is x + width, y + height.
        guiGraphics.fillGradient(x, y, x + width, y + height, COLOR_TOP, COLOR_BOTTOM);
    }

    @Override
    public void renderAdditional(GuiGraphics guiGraphics, AbstractContainerScreen<UpgradeMenu> screen,
                                 float partialTick, int mouseX, int mouseY) {
        // 默认无额外渲染
    }
}
