// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** Render state: nothing is rasterised, so every call does nothing. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void setShader(Supplier<?> shader) {}

    public static void setShaderColor(float r, float g, float b, float a) {}
}
