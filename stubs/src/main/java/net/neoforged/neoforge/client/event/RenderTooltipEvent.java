// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final GuiGraphics graphics;
    private final int x;
    private final int y;
    private final Font font;
    private final List<ClientTooltipComponent> components;

    protected RenderTooltipEvent(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font,
                                 List<ClientTooltipComponent> components) {
        this.itemStack = itemStack;
        this.graphics = graphics;
        this.x = x;
        this.y = y;
        this.font = font;
        this.components = components;
    }

    /** The hovered stack (ItemStack.EMPTY for a tooltip that is no item's). */
    public ItemStack getItemStack() { return itemStack; }

    public GuiGraphics getGraphics() { return graphics; }

    public int getX() { return x; }

    public int getY() { return y; }

    public Font getFont() { return font; }

    public List<ClientTooltipComponent> getComponents() { return components; }

    /** Before the tooltip is placed (x, y: the mouse); cancelling draws no tooltip. */
    public static class Pre extends RenderTooltipEvent implements ICancellableEvent {
        /**
         * This stub's Pre has no setters, while NeoForge's also lets listeners move the tooltip
         * with setX and setY and change its font.
         */
        public Pre(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font,
                   List<ClientTooltipComponent> components) {
            super(itemStack, graphics, x, y, font, components);
        }
    }

    /** Before the background is drawn (x, y: where the text starts); sets its colours. */
    public static class Color extends RenderTooltipEvent {
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        public Color(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font, int background,
                     int borderStart, int borderEnd, List<ClientTooltipComponent> components) {
            super(itemStack, graphics, x, y, font, components);
            this.backgroundStart = background;
            this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        /**
         * This stub has no setBackground, while NeoForge's Color also has one that sets the start
         * and end together.
         */
        public int getBackgroundStart() { return backgroundStart; }

        public int getBackgroundEnd() { return backgroundEnd; }

        public int getBorderStart() { return borderStart; }

        public int getBorderEnd() { return borderEnd; }

        public void setBackgroundStart(int c) { backgroundStart = c; }

        public void setBackgroundEnd(int c) { backgroundEnd = c; }

        public void setBorderStart(int c) { borderStart = c; }

        public void setBorderEnd(int c) { borderEnd = c; }
    }
}
