/*
 * Fixed color pairs for quality ranks. of returns a theme only for ranks 2 to 6 and null
 * otherwise, and callers treat null as no effect.
 */
package com.melvitra.quality;

public record QualityTheme(int rank, int primary, int light) {

    private static final QualityTheme[] THEMES = new QualityTheme[7];

    static {
        // rank<2 无特效，2~6 各有主题色
        THEMES[2] = new QualityTheme(2, 0x54D66A, 0xA6F2B4);  // 绿色
        THEMES[3] = new QualityTheme(3, 0x3E8FFF, 0x9DC6FF);  // 蓝色
        THEMES[4] = new QualityTheme(4, 0xB45CFF, 0xDCB0FF);  // 紫色
        THEMES[5] = new QualityTheme(5, 0xFFA726, 0xFFD59A);  // 橙色
        THEMES[6] = new QualityTheme(6, 0xFF5252, 0xFFA3A3);  // 红色
    }

    public static QualityTheme of(int rank) {
        // The array slots 0 and 1 stay null. The bounds check also keeps negative ranks and ranks
        // above 6 from indexing the array.
        return (rank >= 2 && rank < THEMES.length) ? THEMES[rank] : null;
    }
}
