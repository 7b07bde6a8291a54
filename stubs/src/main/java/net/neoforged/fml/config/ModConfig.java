// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** A config registered by a mod: its type, its spec and its file name under config/. */
public record ModConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
