package com.melvitra.fancytext;

/**
 * ARGB 颜色工具（不透明补全 / alpha 读写 / 插值 / vanilla 颜色码量化）。
 */
public final class ColorUtil {

    /** 16 个 vanilla 文字颜色（下标即 § 码 0-f）。 */
    private static final int[] VANILLA_RGB = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };
    private static final String VANILLA_CODES = "0123456789abcdef";

    private ColorUtil() {}

    /** 未给 alpha 的颜色补成不透明（与 FancyTextStyle.Builder 同规则）。 */
    public static int opaque(int color) {
        return (color & 0xFF000000) == 0 ? 0xFF000000 | color : color;
    }

    /** 以 0..1 的 alpha 替换颜色的 A 通道（越界截断）。 */
    public static int withAlpha(int color, float alpha01) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha01)) * 255f);
        return (a << 24) | (color & 0xFFFFFF);
    }

    /** 读取 A 通道，返回 0..1。 */
    public static float alpha01Of(int color) {
        return (color >>> 24) / 255f;
    }

    /** 按 ARGB 各通道线性插值；t 截断到 0..1。 */
    public static int lerpColor(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** 平滑插值 t*t*(3-2t)，t 先截断到 0..1。 */
    public static float smoothstep(float t) {
        t = Math.max(0f, Math.min(1f, t));
        return t * t * (3f - 2f * t);
    }

    /** 最接近的 vanilla 文字颜色的 § 码（'0'..'9','a'..'f'），按 RGB 欧氏距离，忽略 alpha。 */
    public static char nearestVanillaCode(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        int best = 0;
        long bestDist = Long.MAX_VALUE;
        for (int i = 0; i < VANILLA_RGB.length; i++) {
            int dr = r - ((VANILLA_RGB[i] >> 16) & 0xFF);
            int dg = g - ((VANILLA_RGB[i] >> 8) & 0xFF);
            int db = b - (VANILLA_RGB[i] & 0xFF);
            long d = (long) dr * dr + (long) dg * dg + (long) db * db;
            // Strict < keeps the lower code on ties.
            if (d < bestDist) { bestDist = d; best = i; }
        }
        return VANILLA_CODES.charAt(best);
    }
}
