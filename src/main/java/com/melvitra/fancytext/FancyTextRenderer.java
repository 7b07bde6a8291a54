/*
 * Draws a string one code point at a time so that each character can get its own color, alpha and
 * offset from a style's effect chain. Text first loses its anchors and § codes. render then
 * measures each code point, builds one FancyTextEnv shared by every character of the call, runs
 * the effects in list order on a fresh CharRenderContext, and draws the character at its running
 * x. toLegacyString runs the same chain but quantizes each color to a vanilla § code instead of
 * drawing.
 */
package com.melvitra.fancytext;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * {@link FancyTextStyle} 的<b>字符级着色引擎</b>。
 *
 * <p>锚点解析由 {@link FancyTextMarkup} 负责；本类只负责样式怎么画。
 *
 * <p>渲染模型：
 * <ul>
 *   <li>剥离锚点与已有 section 格式码；</li>
 *   <li>逐字计算 charX（行内累计宽度），交各 {@link TextEffect} 改写颜色/偏移；</li>
 *   <li>逐字 {@code GuiGraphics.drawString} 独立绘制（可独立变色/偏移）。</li>
 * </ul>
 */
public final class FancyTextRenderer {
    private FancyTextRenderer() {}

    /** 剥离锚点与所有 section 格式码（§ + 下一字符）。{@code null} 返回空串。 */
    public static String stripFormatting(String text) {
        if (text == null) return "";
        // 1) 先抹锚点
        text = FancyTextMarkup.strip(text);
        // 2) 再剥 section 码（无 § 时直接返回）
        if (text.indexOf('§') < 0) return text;
        // Anchor removal has already run, so any § inside an anchor went with it.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A § at the very end has no following character and is kept; example: "§aHi§" becomes
            // "Hi§".
            if (c == '§' && i + 1 < text.length()) {
                i++; // 跳过格式码字符
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** 剥离格式后的文本宽度。 */
    public static float width(Font font, String text) {
        // Measures the stripped string as a whole; both renderCentered overloads subtract half of
        // this.
        return font.width(stripFormatting(text));
    }

    /**
     * 绘制文本。{@code (x, y)} 为左上角。样式未找到时以白色带阴影整串绘制。
     */
    public static void render(GuiGraphics guiGraphics, Font font, String text, float x, float y, String styleId) {
        FancyTextStyle style = FancyTextRegistry.get(styleId);
        if (style == null) {
            // The fallback draws the stripped text in one call, truncating x and y to int.
            guiGraphics.drawString(font, stripFormatting(text), (int) x, (int) y, 0xFFFFFF, true);
            return;
        }
        render(guiGraphics, font, text, x, y, style);
    }

    /** 绘制（显式样式）。 */
    public static void render(GuiGraphics guiGraphics, Font font, String text, float x, float y, FancyTextStyle style) {
        String clean = stripFormatting(text);
        int[] cps = clean.codePoints().toArray();
        int n = cps.length;
        if (n == 0 || style == null) return;

        // 逐字宽度 + 行内 x 坐标
        float[] widths = new float[n];
        float[] charXs = new float[n];
        float acc = 0f;
        for (int i = 0; i < n; i++) {
            // Each code point is measured on its own; charXs[i] is the sum of the widths before
            // it, and acc ends as the total width passed to effects as textWidth. Example: widths
            // 6, 4, 6 give charXs 0, 6, 10 and textWidth 16.
            widths[i] = font.width(codePointString(cps[i]));
            charXs[i] = acc;
            acc += widths[i];
        }

        // One timestamp per call, so every character drawn in this call sees the same time.
        double time = Util.getMillis() / 1000.0;
        FancyTextEnv env = new FancyTextEnv(time, acc);
        float curX = x;
        for (int i = 0; i < n; i++) {
            // Spaces advance the cursor but get no context, effects or draw; their index is still
            // used up, so effects based on index count them.
            if (cps[i] == ' ') {
                curX += widths[i]; // 空格只占位
                continue;
            }
            CharRenderContext ctx = new CharRenderContext(i, cps[i], charXs[i], widths[i], style.baseColor());
            // Effects run in list order and each sees what earlier ones wrote, so an effect that
            // reads highlight must come after the one that sets it.
            for (TextEffect effect : style.effects()) {
                effect.apply(ctx, env);
            }
            // 效果可写 alpha：烘焙进字色 A + 乘样式 alpha（效果不写时 ctx.alpha=1，行为不变）。
            int finalColor = ColorUtil.withAlpha(ctx.color,
                    ColorUtil.alpha01Of(ctx.color) * ctx.alpha * style.alpha());
            // Alpha example: a color with full alpha, ctx.alpha 0.5 and style alpha 0.8 gives 0.4;
            // the effect offsets are added to the running x and the fixed y.
            guiGraphics.drawString(font, codePointString(cps[i]),
                    curX + ctx.xOffset, y + ctx.yOffset, finalColor, style.shadow());
            curX += widths[i];
        }
    }

    /** 渲染但水平居中于 {@code centerX}。 */
    public static void renderCentered(GuiGraphics guiGraphics, Font font, String text, float centerX, float y, String styleId) {
        // Example: a stripped width of 40 at centerX 100 starts drawing at x = 80.
        render(guiGraphics, font, text, centerX - width(font, text) / 2f, y, styleId);
    }

    /** 渲染但水平居中于 {@code centerX}（显式样式）。 */
    public static void renderCentered(GuiGraphics guiGraphics, Font font, String text, float centerX, float y, FancyTextStyle style) {
        render(guiGraphics, font, text, centerX - width(font, text) / 2f, y, style);
    }

    /**
     * 将文本展开为<b>带 `§` 颜色码的字符串</b>。
     *
     * <p>用于只支持 vanilla 颜色码的场合：每字算出颜色后就近量化到 vanilla 颜色码，
     * 颜色变化处写入 `§` 码。
     *
     * <p>样式为 {@code null} 时返回剥离格式后的文本（无码）。
     */
    public static String toLegacyString(String text, FancyTextStyle style, float textWidth) {
        String clean = stripFormatting(text);
        int n = clean.length();
        if (n == 0 || style == null) return clean;
        // textWidth is floored at 1 for the effects, while charX below uses the raw value.
        FancyTextEnv env = new FancyTextEnv(Util.getMillis() / 1000.0, Math.max(textWidth, 1f));
        int[] cps = clean.codePoints().toArray();
        n = cps.length;
        StringBuilder sb = new StringBuilder(n * 4);
        char lastCode = 0;
        for (int i = 0; i < n; i++) {
            if (cps[i] == ' ') { sb.append(' '); continue; }
            // Without a Font, positions are spread evenly over textWidth and each character is
            // given width 6; example: 4 code points over 24 px get charX 0, 6, 12, 18.
            float charX = n == 1 ? 0f : ((float) i / n * textWidth);
            CharRenderContext ctx = new CharRenderContext(i, cps[i], charX, 6f, style.baseColor());
            for (TextEffect effect : style.effects()) effect.apply(ctx, env);
            char code = ColorUtil.nearestVanillaCode(ctx.color);
            // A § code is written only when the quantized code changes, and lastCode starts at 0
            // so the first non-space character gets one; spaces write no code and keep the current
            // one.
            if (code != lastCode) { sb.append('§').append(code); lastCode = code; }
            sb.appendCodePoint(cps[i]);
        }
        return sb.toString();
    }

    private static String codePointString(int cp) {
        // Character.toChars 处理 surrogate pair
        return new String(Character.toChars(cp));
    }

    // == Vanilla-string 通道支持 ==

    /** 按样式 id 展开为带 § 码字符串；未命中返回剥离格式后的文本。 */
    public static String toLegacyString(String text, String styleId) {
        FancyTextStyle s = FancyTextRegistry.get(styleId);
        String clean = stripFormatting(text);
        // Estimates the line width as 6 px per UTF-16 char of the stripped text.
        return toLegacyString(clean, s, clean.length() * 6f);
    }
}
