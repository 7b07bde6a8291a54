package com.melvitra.fancytext;

/**
 * 单个字符的渲染状态（effect 可写：颜色 / 偏移 / 高亮）。
 */
public final class CharRenderContext {
    public final int index;      // 全局字符下标
    public final int codePoint;  // Unicode codepoint
    public final float charX;    // 行内累计 x 坐标（已切除格式码）
    public final float charWidth;
    public int color;            // effect 可改写
    public float xOffset;
    public float yOffset;
    public float alpha = 1f;     // 每字符透明度：effect 可改写，末端乘回 style.alpha
    public float highlight = 0f; // effect 设值以供 FLOAT 模式缩放

    /**
     * color starts as the style's base color; alpha 1 and highlight 0 mean an effect that ignores
     * them leaves the output unchanged.
     */
    public CharRenderContext(int index, int codePoint, float charX, float charWidth, int baseColor) {
        this.index = index;
        this.codePoint = codePoint;
        this.charX = charX;
        this.charWidth = charWidth;
        this.color = baseColor;
    }
}
