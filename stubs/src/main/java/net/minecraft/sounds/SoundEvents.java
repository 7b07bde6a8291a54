// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.player.levelup"));
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.experience_orb.pickup"));
}
