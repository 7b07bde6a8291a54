// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer;

/** Where the font puts what it lays out; GuiGraphics owns one that records into itself. */
public interface MultiBufferSource {
    /** One run of glyphs in one colour (ARGB), from (x, y) to endX, in screen coordinates. */
    void addText(String text, float x, float y, float endX, float z, int color, boolean shadow);
}
