/*
 * Keeps a process-wide map from style id to FancyTextStyle, filled with presets by
 * FancyTextPresets.registerAll on the first get or ids call. Ids are lowercased with Locale.ROOT
 * on both register and lookup, which makes the map case-insensitive.
 */
package com.melvitra.fancytext;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 样式注册表：id（不区分大小写）→ {@link FancyTextStyle}。
 * 首次查询时注册内置预设。
 */
public final class FancyTextRegistry {
    private static final Map<String, FancyTextStyle> STYLES = new ConcurrentHashMap<>();
    private static volatile boolean bootstrapped = false;

    private FancyTextRegistry() {}

    public static void register(String id, FancyTextStyle style) {
        STYLES.put(id.toLowerCase(Locale.ROOT), style);
    }

    public static FancyTextStyle get(String id) {
        ensureBootstrapped();
        return id == null ? null : STYLES.get(id.toLowerCase(Locale.ROOT));
    }

    public static boolean has(String id) { return get(id) != null; }

    public static Set<String> ids() {
        ensureBootstrapped();
        // Returns a snapshot, so later registrations do not show up in it.
        return Set.copyOf(STYLES.keySet());
    }


    private static void ensureBootstrapped() {
        if (!bootstrapped) {
            // The flag is raised before the presets are registered, so a nested get or ids call
            // during registration does not start it again.
            bootstrapped = true;
            FancyTextPresets.registerAll();
        }
    }
}
