// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Posted at the end of each client tick. */
    public static class Post extends ClientTickEvent {
        public Post() {}
    }
}
