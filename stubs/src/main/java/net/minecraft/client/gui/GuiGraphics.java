// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;

/**
 * Draws nothing: records every fill, gradient, text run and blit in {@link #ops}, in screen
 * coordinates after the pose's transform. Text goes through {@link Font#drawInBatch}.
 */
public class GuiGraphics {
    public enum Kind { FILL, GRADIENT, TEXT, BLIT }

    /**
     * One recorded draw. FILL: color; GRADIENT: color at the top, color2 at the bottom; TEXT: a
     * run of one colour from (x1, y1) to x2 (y2 = y1 + line height), shadow set; BLIT: texture.
     */
    public record Op(Kind kind, float x1, float y1, float x2, float y2, float z, int color, int color2,
                     String text, boolean shadow, ResourceLocation texture) {}

    public final List<Op> ops = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource = (text, x, y, endX, z, color, shadow) ->
            ops.add(new Op(Kind.TEXT, x, y, endX, y + 9, z, color, color, text, shadow, null));

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The recorded draws of one kind. */
    public List<Op> ops(Kind kind) {
        return ops.stream().filter(o -> o.kind() == kind).toList();
    }

    /** All recorded text runs joined in drawing order. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (Op o : ops(Kind.TEXT)) sb.append(o.text());
        return sb.toString();
    }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }

    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public PoseStack pose() { return pose; }

    public MultiBufferSource bufferSource() { return bufferSource; }

    /**
     * Empty here, while the real GuiGraphics draws what is batched in its buffer source; in this
     * stub, draw order is simply the order of ops.
     */
    public void flush() {}

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y2, 0, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int z, int color) {
        add(Kind.FILL, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), z, color, color, null);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fillGradient(x1, y1, x2, y2, 0, colorFrom, colorTo);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int z, int colorFrom, int colorTo) {
        add(Kind.GRADIENT, x1, y1, x2, y2, z, colorFrom, colorTo, null);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(texture, x, y, 0, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        // u, v and the texture size are ignored, and the colour is fixed at -1, so only the drawn
        // rectangle and the texture are recorded.
        add(Kind.BLIT, x, y, x + width, y + height, z, -1, -1, texture);
    }

    private void add(Kind kind, float x1, float y1, float x2, float y2, float z, int c1, int c2, ResourceLocation tex) {
        Vector3f a = pose.matrix().transformPosition(x1, y1, z, new Vector3f());
        Vector3f b = pose.matrix().transformPosition(x2, y2, z, new Vector3f());
        ops.add(new Op(kind, a.x, a.y, b.x, b.y, a.z, c1, c2, null, false, tex));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text, (float) x, (float) y, color, dropShadow);
    }

    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        if (text == null) return 0;
        return font.drawInBatch(text, x, y, color, dropShadow, pose.matrix(), bufferSource,
                Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getVisualOrderText(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return font.drawInBatch(text, x, y, color, dropShadow, pose.matrix(), bufferSource,
                Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        FormattedCharSequence seq = text.getVisualOrderText();
        drawString(font, seq, x - font.width(seq) / 2, y, color, true);
    }

    /** The item's tooltip lines (see {@link Screen#getTooltipFromItem}) at the mouse. */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Unlike the real method, the item's tooltip image is never added, so only text lines
        // reach the tooltip.
        List<ClientTooltipComponent> lines = new ArrayList<>();
        for (Component c : Screen.getTooltipFromItem(minecraft, stack)) {
            lines.add(ClientTooltipComponent.create(c.getVisualOrderText()));
        }
        renderTooltip(font, lines, mouseX, mouseY, stack);
    }

    /**
     * Posts RenderTooltipEvent.Pre (cancelled: nothing drawn), places the box right of and above
     * the mouse (kept on screen), posts RenderTooltipEvent.Color, draws the background and border
     * with its colours, then each line (the first one followed by a 2 px gap).
     */
    private void renderTooltip(Font font, List<ClientTooltipComponent> lines, int mouseX, int mouseY, ItemStack stack) {
        if (lines.isEmpty()) return;
        RenderTooltipEvent.Pre pre = NeoForge.EVENT_BUS.post(
                new RenderTooltipEvent.Pre(stack, this, mouseX, mouseY, font, lines));
        if (pre.isCanceled()) return;
        int w = 0, h = lines.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent c : lines) {
            w = Math.max(w, c.getWidth(font));
            h += c.getHeight();
        }
        int x = pre.getX() + 12, y = pre.getY() - 12;
        if (x + w + 4 > guiWidth()) x = Math.max(4, pre.getX() - 16 - w);
        if (y + h + 4 > guiHeight()) y = guiHeight() - h - 4;
        y = Math.max(4, y);
        RenderTooltipEvent.Color ev = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(stack, this, x, y, font,
                0xF0100010, 0x505000FF, 0x5028007F, lines));
        int bs = ev.getBackgroundStart(), be = ev.getBackgroundEnd(), ls = ev.getBorderStart(), le = ev.getBorderEnd();
        int l = x - 3, t = y - 3, r = x + w + 3, b = y + h + 3, z = 400;
        fillGradient(l, t - 1, r, t, z, bs, bs);
        fillGradient(l, b, r, b + 1, z, be, be);
        fillGradient(l, t, r, b, z, bs, be);
        fillGradient(l - 1, t, l, b, z, bs, be);
        fillGradient(r, t, r + 1, b, z, bs, be);
        fillGradient(l, t + 1, l + 1, b - 1, z, ls, le);
        fillGradient(r - 1, t + 1, r, b - 1, z, ls, le);
        fillGradient(l, t, r, t + 1, z, ls, ls);
        fillGradient(l, b - 1, r, b, z, le, le);
        int ty = y;
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).renderText(font, x, ty, pose.matrix(), bufferSource);
            ty += lines.get(i).getHeight() + (i == 0 ? 2 : 0);
        }
    }
}
