/*
 * Immutable style record holding a base color, shadow flag, alpha multiplier, ordered effect chain
 * and optional tooltip background. It is built through a Builder whose defaults are shadow on,
 * alpha 1 and no background.
 */
package com.melvitra.fancytext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 样式/渲染上下文：基础色 + 阴影 + 透明度乘数 + 效果链 + 可选 tooltip 背景。
 */
public record FancyTextStyle(int baseColor, boolean shadow, float alpha, List<TextEffect> effects,
                             TooltipBackground tooltipBackground) {
    public FancyTextStyle {
        // List.copyOf snapshots the chain, so later changes to the builder's list do not reach a
        // built style, and a null effect is rejected.
        effects = List.copyOf(effects);
    }

    public static Builder builder(int baseColor) {
        return new Builder(baseColor);
    }

    public static final class Builder {
        /**
         * Example: 0x55FFFF has no bits above RGB and becomes 0xFF55FFFF, 0x80FF0000 is kept as
         * given, and 0 becomes opaque black.
         */
        private final int baseColor;
        private boolean shadow = true;
        private float alpha = 1f;
        private final List<TextEffect> effects = new ArrayList<>();
        private TooltipBackground tooltipBackground;

        // 未给 alpha 的颜色补成不透明
        private Builder(int baseColor) { this.baseColor = (baseColor & ~0xFFFFFF) == 0 ? 0xFF000000 | baseColor : baseColor; }

        /**
         * Effects are applied in the order they are added here.
         */
        public Builder effect(TextEffect effect) { effects.add(effect); return this; }
        public Builder shadow(boolean shadow) { this.shadow = shadow; return this; }
        public Builder alpha(float alpha) { this.alpha = alpha; return this; }
        public Builder tooltipBackground(TooltipBackground bg) { this.tooltipBackground = bg; return this; }

        public FancyTextStyle build() {
            return new FancyTextStyle(baseColor, shadow, alpha, Collections.unmodifiableList(effects), tooltipBackground);
        }
    }
}
