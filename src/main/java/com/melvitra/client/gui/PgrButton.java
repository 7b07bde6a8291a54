/*
 * Button subclass that swaps the vanilla sprite for flat fills: a background shade chosen by
 * active and hover state, an IcyGuiStyle frame, a 2 px left bar and a centred label, while clicks
 * stay with Button.
 */
package com.melvitra.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * 扁平风格按钮（与 {@link IcyGuiStyle} 同色系）：深色底 + 左侧强调条 + 居中文字，禁用时整体变暗。
 */
public class PgrButton extends Button {

    public PgrButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        // DEFAULT_NARRATION keeps Button's standard narration of the message.
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        // Hover only lights up an active button.
        boolean hot = this.active && isHoveredOrFocused();
        // Disabled uses the idle colour at a lower alpha; hovered-active is the only lighter
        // shade.
        g.fill(x, y, x + w, y + h, !this.active ? 0x800A0E12 : (hot ? 0xE0262D35 : 0xC00A0E12));
        IcyGuiStyle.frame(g, x, y, w, h, hot ? IcyGuiStyle.ACCENT : IcyGuiStyle.LINE);
        // 左侧强调条（禁用时半透明）
        g.fill(x, y, x + 2, y + h, this.active ? IcyGuiStyle.ACCENT : 0x55D23A3A);
        // 文字垂直居中（字高 8）
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + w / 2, y + (h - 8) / 2,
                this.active ? 0xFFF2F5F7 : 0xFF5E6670);
    }
}
