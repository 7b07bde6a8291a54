// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
