/*
 * Splits text on {{id}}…{{/}} anchors without looking up any style. strip removes anchors and
 * leaves the plain content. parse wraps every code point of a string with one Style and hands the
 * result to parseStyled, which walks the code points and starts a new Segment at each open or
 * close mark. extractFirstStyleId only peeks at the first anchor. Anchors do not nest: an open
 * mark ends the current segment and starts a new one, and a close mark returns to a null-id
 * segment.
 */
package com.melvitra.fancytext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Style;

/**
 * 锚点标记解析：{@code {{styleId}}文本{{/}}}。
 *
 * <p>本类是<b>纯解析</b>：不做任何注册表 / 样式查找，
 * 只把带标记的文本切成 {@link Segment} 序列。
 *
 * <p>语义：
 * <ul>
 *   <li>{@code {{id}}…{{/}}} 段落内各字符应用样式 {@code id}</li>
 *   <li>{@code id} 前后空格会被去掉；最大长度 64</li>
 *   <li>找不到结束括号的开标记作普通文本</li>
 * </ul>
 *
 * <p>方法：
 * <ul>
 *   <li>{@link #strip} / {@link #parse}：返回纯文本或 {@link Segment} 序列；</li>
 *   <li>{@link #extractFirstStyleId}：仅扫描锚点找首个 id（不解析段落）；</li>
 *   <li>{@link #parseStyled} / {@link StyledChar}：对<b>已带样式</b>的字符序列按锚点分段，保留每个字符的源样式。</li>
 * </ul>
 */
public final class FancyTextMarkup {
    private static final String CLOSE_MARK = "{{/}}";
    /**
     * Bounds the raw text between {{ and }}: findClose and findCloseStyled stop looking after this
     * many characters, so an open mark with a longer id stays plain text.
     */
    private static final int MAX_STYLE_ID_LENGTH = 64;

    private FancyTextMarkup() {}

    /** 一个已解析的段落：样式 id（null 表示默认样式）+ 纯文本。 */
    public static final class Segment {
        public final String styleId;
        private final StringBuilder text = new StringBuilder();
        /**
         * Starts as the style of the mark that opened the segment, but the first appended
         * character overwrites it, so a non-empty segment reports the style of its first content
         * character.
         */
        private Style baseStyle; // 段首字符原样式

        Segment(String styleId, Style baseStyle) {
            this.styleId = styleId;
            this.baseStyle = baseStyle;
        }

        void append(StyledChar sc) {
            if (text.length() == 0) baseStyle = sc.style();
            text.appendCodePoint(sc.codePoint());
        }

        public String text() { return text.toString(); }
        /**
         * An empty segment created with a null style falls back to Style.EMPTY.
         */
        public Style baseStyle() { return baseStyle == null ? Style.EMPTY : baseStyle; }
    }

    /** 一个带样式的 Unicode 字符（见 {@link #parseStyled}）。 */
    public record StyledChar(Style style, int codePoint) {}

    // == 解析 ==

    public static boolean hasMarkup(String s) {
        if (s == null) return false;
        int open = s.indexOf("{{");
        if (open < 0) return false;
        // True when some }} follows the first {{; strip uses a false result to return its input
        // unchanged without scanning.
        return s.indexOf("}}", open + 2) > 0 || s.indexOf("{{/}}", open + 2) > 0;
    }

    /** 扫描首个锚点的 style id（不解析段落）。未命中返回 null。 */
    public static String extractFirstStyleId(String s) {
        if (s == null) return null;
        int o = s.indexOf("{{");
        if (o < 0) return null;
        int c = s.indexOf("}}", o + 2);
        // Only the first {{ is considered: if its }} is missing or more than 64 characters away,
        // the result is null even when a later anchor would match, and a leading {{/}} also gives
        // null.
        if (c < 0 || c - o - 2 > MAX_STYLE_ID_LENGTH) return null;
        String inner = s.substring(o + 2, c).trim();
        return (inner.isEmpty() || inner.equals("/")) ? null : inner;
    }

    /** 抹掉锚点标记只留内容。{@code null} 返回空串。 */
    public static String strip(String s) {
        if (s == null) return "";
        if (!hasMarkup(s)) return s;

        StringBuilder out = new StringBuilder(s.length());
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (c == '{' && i + 1 < n && s.charAt(i + 1) == '{') {
                // 锚点结束 {{/}}
                if (i + 4 < n && s.charAt(i + 2) == '/' && s.charAt(i + 3) == '}' && s.charAt(i + 4) == '}') {
                    i += 5;
                    continue;
                }
                // Unlike parseStyled, any {{…}} closed within the length limit is dropped here,
                // even one whose trimmed id is empty, such as {{ }}.
                int end = findClose(s, i + 2);
                if (end > 0) { i = end + 2; continue; }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    /** 按锚点把纯文本切成段序列（所有字符使用 {@code baseStyle}）。 */
    public static List<Segment> parse(String s, Style baseStyle) {
        List<StyledChar> chars = new ArrayList<>(s.length());
        s.codePoints().forEach(cp -> chars.add(new StyledChar(baseStyle, cp)));
        return parseStyled(chars);
    }

    /**
     * 按锚点把一段<b>已带样式</b>的字符序列重新分段。
     * 段的 {@code baseStyle} 取该段首字符原样式。
     */
    public static List<Segment> parseStyled(List<StyledChar> chars) {
        List<Segment> out = new ArrayList<>();
        Style firstStyle = chars.isEmpty() ? Style.EMPTY : chars.get(0).style();
        Segment current = new Segment(null, firstStyle);
        int i = 0, n = chars.size();
        while (i < n) {
            StyledChar sc = chars.get(i);
            if (sc.codePoint() == '{' && i + 1 < n && chars.get(i + 1).codePoint() == '{') {
                // `{{/}}` 结束
                if (i + 4 < n && chars.get(i + 2).codePoint() == '/'
                        && chars.get(i + 3).codePoint() == '}' && chars.get(i + 4).codePoint() == '}') {
                    // A close mark ends the current segment even when it is empty, so the list can
                    // hold empty segments; the segment after it has no id.
                    out.add(current);
                    current = new Segment(null, sc.style());
                    i += 5;
                    continue;
                }
                int end = findCloseStyled(chars, i + 2);
                if (end > 0) {
                    StringBuilder id = new StringBuilder();
                    for (int k = i + 2; k < end; k++) id.appendCodePoint(chars.get(k).codePoint());
                    String styleId = id.toString().trim();
                    // An empty or over-long trimmed id falls through, so the braces and the id are
                    // appended as ordinary text.
                    if (!styleId.isEmpty() && styleId.length() <= MAX_STYLE_ID_LENGTH) {
                        out.add(current);
                        current = new Segment(styleId, sc.style());
                        i = end + 2;
                        continue;
                    }
                }
            }
            current.append(sc);
            i++;
        }
        // The trailing segment is always added, so the result has at least one element; for empty
        // input it is a single empty null-id segment with Style.EMPTY.
        out.add(current);
        return out;
    }

    private static int findClose(String s, int from) {
        int n = s.length();
        // Example: from = 2 scans j = 2..66, so a }} that starts up to 64 characters after the id
        // begins is found; a found index is never below from, which is why callers test end > 0.
        for (int j = from; j + 1 < n && j - from <= MAX_STYLE_ID_LENGTH; j++) {
            if (s.charAt(j) == '}' && s.charAt(j + 1) == '}') return j;
        }
        return -1;
    }

    private static int findCloseStyled(List<StyledChar> chars, int from) {
        int n = chars.size();
        for (int j = from; j + 1 < n && j - from <= MAX_STYLE_ID_LENGTH; j++) {
            if (chars.get(j).codePoint() == '}' && chars.get(j + 1).codePoint() == '}') return j;
        }
        return -1;
    }
}
