// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in is a client, as in single-player. */
    public static Dist dist = Dist.CLIENT;
}
