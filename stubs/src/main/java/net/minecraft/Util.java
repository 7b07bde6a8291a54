// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
    /** Nanosecond clock; tests may replace it to freeze time. */
    public static LongSupplier timeSource = System::nanoTime;

    private Util() {}

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
