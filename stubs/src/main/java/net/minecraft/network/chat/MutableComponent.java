// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import standin.Lang;

/** A literal text, or a translation key with its arguments (args != null), and a style. */
public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        return args == null ? text : format(Lang.get(text), args);
    }

    @Override
    public Style getStyle() { return style; }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style = style.applyFormats(formats);
        return this;
    }

    public MutableComponent withStyle(Style s) {
        style = s.applyTo(style);
        return this;
    }

    @Override
    public String toString() { return getString(); }

    /** Fills %s / %d (in order) and %1$s (by position); %% is a percent sign. */
    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0, n = pattern.length();
        for (int i = 0; i < n; i++) {
            char c = pattern.charAt(i);
            char d = i + 1 < n ? pattern.charAt(i + 1) : 0;
            if (c != '%' || d == 0) {
                out.append(c);
            } else if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's' || d == 'd') {
                // Vanilla translations accept only s and % after a percent sign; %d is filled here
                // too.
                out.append(arg(args, next++));
                i++;
            } else if (Character.isDigit(d) && i + 3 < n && pattern.charAt(i + 2) == '$') {
                out.append(arg(args, d - '1'));
                i += 3;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String arg(Object[] args, int i) {
        // An out-of-range index gives an empty string here; vanilla raises a format error.
        if (i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }
}
