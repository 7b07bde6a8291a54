// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

/** Styled code points, visited in order. */
@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    /**
     * The text in the given style. A § code takes no room and styles what follows: a colour
     * code sets the colour over the given style (a § bold ends), l sets bold, r goes back to the
     * given style.
     */
    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            Style s = style;
            int index = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                i += Character.charCount(cp);
                if (cp == '§' && i < text.length()) {
                    char code = Character.toLowerCase(text.charAt(i++));
                    ChatFormatting f = ChatFormatting.getByCode(code);
                    if (code == 'r') s = style;
                    else if (f != null) s = f.isColor() ? style.withColor(f) : s.applyFormat(f);
                    continue;
                }
                if (!sink.accept(index++, s, cp)) return false;
            }
            return true;
        };
    }
}
