/*
 * Client screen for RecycleMenu. init sizes the container image to the whole window, centres the
 * menu's fixed layout canvas through leftPos/topPos, and adds the recycle button. renderBg paints
 * the backdrop, bars and slots, and renderLabels writes the title, the inventory label and the
 * synced worth. The button's enabled state is read from menu.getWorth() in init, render and
 * mouseClicked. A press sends button id 0 to the server, where RecycleMenu.clickMenuButton does
 * the conversion.
 */
package com.melvitra.client.menu;

import com.melvitra.client.gui.IcyGuiStyle;
import com.melvitra.client.gui.PgrButton;
import com.melvitra.menu.RecycleMenu;
import com.melvitra.upgrade.UpgradeLayout;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class RecycleMenuScreen extends AbstractContainerScreen<RecycleMenu> {
    /** 回收按钮（槽内物品价值 > 0 时可用）。 */
    private PgrButton recycleButton;
    /** 布局（init() 中从菜单获取）。 */
    private UpgradeLayout layout;

    public RecycleMenuScreen(RecycleMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        // 窗口模式：画布铺满整块 GUI 画面，布局画布居中
        this.imageWidth = this.width;
        this.imageHeight = this.height;
        // super.init() runs with the image as large as the window, and the leftPos/topPos it
        // computes are replaced just below by layout-centred values that the slots, labels and
        // button all use.
        super.init();
        this.layout = this.menu.getLayout();
        // Example: if layout.width is 320, a 400-wide window gives leftPos 40, and every
        // canvas-relative slot x is shifted by that.
        this.leftPos = (this.width - layout.width) / 2;
        this.topPos = (this.height - layout.height) / 2;

        // 信息区：价值文字下方
        recycleButton = new PgrButton(this.leftPos + layout.infoX, this.topPos + layout.infoY + 16, 64, 20,
                Component.literal("回收"),
                b -> { if (this.minecraft.gameMode != null) this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0); });
        // This is only the initial state; render refreshes it every frame as the server updates
        // worth.
        recycleButton.active = this.menu.getWorth() > 0;
        this.addRenderableWidget(recycleButton);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 半透明背景
        guiGraphics.fill(0, 0, this.width, this.height, 0xE0101418);

        int r = leftPos + layout.width, b = topPos + layout.height;
        // 中部主面板：顶部栏下方 ~ 背包区上方
        int panelH = layout.bottomBarTop - 4 - layout.centerY;
        // The panel runs from centerY down to 4 px above the inventory bar, and it is skipped when
        // 8 px or less would remain.
        if (panelH > 8) {
            IcyGuiStyle.panel(guiGraphics, leftPos + layout.centerX, topPos + layout.centerY, layout.centerW, panelH);
        }

        // 顶部栏
        guiGraphics.fill(leftPos, topPos, r, topPos + 40, 0xC00A0E12);
        // The top bar is 40 px tall, with a 2 px accent strip above and a 1 px line below;
        // renderLabels puts the title at y 15 and its underline at y 25 inside it.
        guiGraphics.fill(leftPos, topPos, r, topPos + 2, 0xFFD23A3A);
        guiGraphics.fill(leftPos, topPos + 40, r, topPos + 40 + 1, 0x55E6EBF0);

        // 底部背包区
        guiGraphics.fill(leftPos, topPos + layout.bottomBarTop, r, b, 0xC00A0E12);
        guiGraphics.fill(leftPos, b - 2, r, b, 0x66D23A3A);

        // 绘制槽位（坐标相对画布），回收槽高亮
        for (Slot slot : this.menu.slots) {
            // Slot positions are canvas-relative, hence the offsets. Index 0 is the recycle slot,
            // so it alone gets the accent frame.
            IcyGuiStyle.slot(guiGraphics, leftPos + slot.x, topPos + slot.y, slot.index == 0);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 标题（带主体色下划线装饰）
        int tcx = layout.width / 2;
        // Labels are drawn with the origin already moved to leftPos/topPos, so these coordinates
        // are canvas-relative.
        guiGraphics.drawCenteredString(this.font, this.title, tcx, 15, 0xFFF2F5F7);
        // The underline extends 12 px past each side of the title. Example: a 60 px title gives
        // half = 42, a bar from tcx-42 to tcx+42.
        int half = this.font.width(this.title) / 2 + 12;
        guiGraphics.fill(tcx - half, 25, tcx + half, 27, 0xFFD23A3A);
        // 背包区标签
        guiGraphics.drawString(this.font, this.playerInventoryTitle, layout.invX, layout.invMainY - 12, 0xFF97A3AE, false);

        // 可回收经验（由服务端经数据槽同步）
        int worth = this.menu.getWorth();
        // The AQUA or GRAY style on the component takes precedence over the plain colour argument,
        // so the text turns aqua once worth is positive.
        guiGraphics.drawString(this.font,
                Component.literal("可回收经验: " + worth).withStyle(worth > 0 ? ChatFormatting.AQUA : ChatFormatting.GRAY),
                layout.infoX, layout.infoY, 0xFF97A3AE, false);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 按钮状态在绘制前刷新，本帧即生效
        recycleButton.active = this.menu.getWorth() > 0;
        // The order matters: backdrop first, then super.render for the background, slots, widgets
        // and labels, then the tooltip last so it sits on top.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The worth may have changed since the last frame; refresh before the click reaches the
        // button.
        recycleButton.active = this.menu.getWorth() > 0;
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
