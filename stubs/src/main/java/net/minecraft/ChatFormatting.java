// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft;

/** The 16 text colours (with their § code) and bold. */
public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    BOLD('l', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** RGB of a colour, null for a format. */
    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }

    public static ChatFormatting getByCode(char c) {
        char lower = Character.toLowerCase(c);
        for (ChatFormatting f : values()) if (f.code == lower) return f;
        return null;
    }
}
