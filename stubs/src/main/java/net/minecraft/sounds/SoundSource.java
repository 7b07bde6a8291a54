// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
