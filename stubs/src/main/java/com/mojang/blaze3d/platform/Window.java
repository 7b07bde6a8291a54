// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package com.mojang.blaze3d.platform;

/** Only the GUI-scaled size of the window. */
public final class Window {
    private int guiScaledWidth = 320;
    private int guiScaledHeight = 240;

    public int getGuiScaledWidth() { return guiScaledWidth; }

    public int getGuiScaledHeight() { return guiScaledHeight; }

    /** Host-side: resize the GUI-scaled window. */
    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
