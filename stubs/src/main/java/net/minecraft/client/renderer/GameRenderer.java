// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** No shaders in the stand-in. */
    public static Object getPositionTexShader() { return null; }
}
