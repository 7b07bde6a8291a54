// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;
    private boolean closed;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** Text over the screen, in coordinates relative to (leftPos, topPos). */
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}

    /**
     * renderBg, the widgets, then renderLabels translated by (leftPos, topPos). The slot under the
     * mouse becomes hoveredSlot; its tooltip is drawn by renderTooltip, which the screen calls.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBg(g, partialTick, mouseX, mouseY);
        super.render(g, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            int sx = mouseX - leftPos - slot.x, sy = mouseY - topPos - slot.y;
            if (sx >= -1 && sx < 17 && sy >= -1 && sy < 17) hoveredSlot = slot;
        }
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        renderLabels(g, mouseX, mouseY);
        g.pose().popPose();
    }

    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            g.renderTooltip(font, hoveredSlot.getItem(), mouseX, mouseY);
        }
    }

    /** Closing the screen closes the container through the host (once). */
    @Override
    public void onClose() {
        close();
        super.onClose();
    }

    @Override
    public void removed() {
        close();
    }

    private void close() {
        if (closed) return;
        closed = true;
        if (Minecraft.getInstance().player != null) Minecraft.getInstance().player.closeContainer();
    }
}
