// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!valid(namespace, "_-.") || !valid(path, "_-./")) {
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** Null for a malformed location; a string without ':' takes the minecraft namespace. */
    public static ResourceLocation tryParse(String s) {
        int colon = s.indexOf(':');
        // For ":stone" the namespace is empty, so this gives null; vanilla reads it as
        // minecraft:stone.
        String ns = colon >= 0 ? s.substring(0, colon) : "minecraft";
        String path = colon >= 0 ? s.substring(colon + 1) : s;
        return valid(ns, "_-.") && valid(path, "_-./") ? new ResourceLocation(ns, path) : null;
    }

    public static ResourceLocation parse(String s) {
        ResourceLocation rl = tryParse(s);
        if (rl == null) throw new IllegalArgumentException("Invalid resource location: " + s);
        return rl;
    }

    private static boolean valid(String s, String extra) {
        if (s.isEmpty()) return false;
        for (char c : s.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || extra.indexOf(c) >= 0)) return false;
        }
        return true;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    /**
     * Sorts by namespace first; vanilla compares paths first, namespaces only on a tie.
     */
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
