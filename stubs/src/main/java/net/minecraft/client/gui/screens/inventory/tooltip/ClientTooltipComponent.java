// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/** One part of a tooltip; the stand-in has text lines only. */
public interface ClientTooltipComponent {
    int getHeight();

    int getWidth(Font font);

    default void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource buffer) {}

    /** A text line: 10 px high, drawn white with a shadow (runs keep their style colours). */
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent() {
            @Override public int getHeight() { return 10; }

            @Override public int getWidth(Font font) { return font.width(text); }

            @Override
            public void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource buffer) {
                font.drawInBatch(text, x, y, -1, true, matrix, buffer, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            }
        };
    }
}
