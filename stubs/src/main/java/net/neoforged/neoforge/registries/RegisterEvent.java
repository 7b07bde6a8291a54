// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Posted on the mod bus once; each deferred register then fills its registry. */
public class RegisterEvent extends Event {
}
