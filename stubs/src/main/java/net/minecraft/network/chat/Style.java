// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

/** Colour (or none) and bold: all the mod's text asks of a style. */
public final class Style {
    public static final Style EMPTY = new Style(null, false);

    private final TextColor color;
    private final boolean bold;

    private Style(TextColor color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public TextColor getColor() { return color; }

    public boolean isBold() { return bold; }

    public Style withColor(TextColor c) { return new Style(c, bold); }

    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromRgb(f.getColor())); }

    public Style withBold(Boolean b) { return new Style(color, Boolean.TRUE.equals(b)); }

    public Style applyFormat(ChatFormatting f) {
        return f.isColor() ? withColor(f) : f == ChatFormatting.BOLD ? withBold(true) : this;
    }

    public Style applyFormats(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.applyFormat(f);
        return s;
    }

    /** This style over a parent: what this one sets wins. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold || parent.bold);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && s.bold == bold && Objects.equals(s.color, color); }
    @Override public int hashCode() { return Objects.hashCode(color) * 31 + (bold ? 1 : 0); }
}
