// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
