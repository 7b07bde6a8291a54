package com.melvitra.fancytext;

/**
 * Configuration for the starfield background effect.
 */
public record StarfieldConfig(
        long seed,
        int starCount,
        int minSize,
        int maxSize,
        double twinkleSpeed,
        float twinkleAmount,
        float driftSpeed,
        int starColor
) {
    /**
     * The seed fixes every star's position, size and phase, so the layout is identical on each
     * frame. Sizes are in pixels. Only the low 24 bits of starColor are used.
     */
    public static final StarfieldConfig DEFAULT = new StarfieldConfig(
            0x1C3B5E,   // seed
            80,         // star count
            1,          // min size
            2,          // max size
            1.2,        // twinkle speed
            0.60f,      // twinkle amount
            6.0f,       // drift speed (px/sec)
            0xFFFFFF    // star color
    );

    public static final StarfieldConfig COOL_WHITE = new StarfieldConfig(
            0xA1B2C3,
            90,
            1,
            2,
            1.5,
            0.55f,
            5.0f,
            0xDDEEFF
    );

    public static final StarfieldConfig WARM_GOLD = new StarfieldConfig(
            0x5E3B1C,
            70,
            1,
            3,
            1.0,
            0.65f,
            4.0f,
            0xFFE8AA
    );
}
