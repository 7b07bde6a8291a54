// Part of the stand-in host: the translations that Component.translatable reads (en_us).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Lang {
    private static final Map<String, String> TABLE = new HashMap<>(Map.of("container.inventory", "Inventory"));

    private Lang() {}

    /** Adds assets/<modid>/lang/en_us.json from the class path; a missing file adds nothing. */
    public static synchronized void load(String modid) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Lang.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream("assets/" + modid + "/lang/en_us.json")) {
            if (in == null) return;
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                TABLE.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The translation, or the key itself when there is none. */
    public static synchronized String get(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
