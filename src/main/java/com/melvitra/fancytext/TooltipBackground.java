/*
 * Describes how a tooltip background is drawn: a mode, top and bottom fill colors for a vertical
 * gradient, top and bottom border colors, and an optional starfield config or texture. Colors are
 * ARGB, so the high byte of 0xF0100010 is an alpha of F0. The factories fill only the fields their
 * mode uses and leave the others null. Solid backgrounds repeat one color at top and bottom, so
 * the gradient is flat.
 */
package com.melvitra.fancytext;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Tooltip background configuration.
 */
public record TooltipBackground(
        TooltipBackground.Mode mode,
        int bgTop,
        int bgBottom,
        int borderTop,
        int borderBottom,
        @Nullable StarfieldConfig starfield,
        @Nullable ResourceLocation texture
) {
    public enum Mode {
        COLOR,
        STARRY_SKY,
        TEXTURE
    }

    /**
     * Its four colors are also copied into every texture background.
     */
    public static final TooltipBackground VANILLA = new TooltipBackground(
            Mode.COLOR,
            0xF0100010,
            0xF0100010,
            0x505000FF,
            0x5028007F,
            null,
            null
    );

    public static TooltipBackground solid(int bg, int borderTop, int borderBottom) {
        return new TooltipBackground(Mode.COLOR, bg, bg, borderTop, borderBottom, null, null);
    }

    /**
     * The single border color is used for both the top and the bottom border.
     */
    public static TooltipBackground solid(int bg, int border) {
        return new TooltipBackground(Mode.COLOR, bg, bg, border, border, null, null);
    }

    public static TooltipBackground gradient(int bgTop, int bgBottom, int borderTop, int borderBottom) {
        return new TooltipBackground(Mode.COLOR, bgTop, bgBottom, borderTop, borderBottom, null, null);
    }

    /**
     * Uses the fixed dark blue starry colors together with the default star settings.
     */
    public static TooltipBackground starrySky() {
        return starrySky(StarfieldConfig.DEFAULT);
    }

    public static TooltipBackground starrySky(StarfieldConfig config) {
        return new TooltipBackground(
                Mode.STARRY_SKY,
                0xF0050518,
                0xF0020210,
                0x503344AA,
                0x50112266,
                config,
                null
        );
    }

    /**
     * Lets a caller pick its own colors while keeping the starry mode.
     */
    public static TooltipBackground starrySky(int bgTop, int bgBottom, int borderTop, int borderBottom, StarfieldConfig config) {
        return new TooltipBackground(Mode.STARRY_SKY, bgTop, bgBottom, borderTop, borderBottom, config, null);
    }

    /**
     * The fill and border colors are taken from VANILLA, and the starfield is left null.
     */
    public static TooltipBackground texture(ResourceLocation texture) {
        return new TooltipBackground(Mode.TEXTURE, VANILLA.bgTop(), VANILLA.bgBottom(), VANILLA.borderTop(), VANILLA.borderBottom(), null, texture);
    }
}
