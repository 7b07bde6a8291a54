/*
 * Paints a tooltip background as a vertical gradient with drifting, twinkling square stars drawn
 * on top. Each call seeds a new Random with the config's seed, so every frame draws the same stars
 * with the same base positions, sizes, phases and speeds. Only the clock moves them. A background
 * with no starfield config uses StarfieldConfig.DEFAULT.
 */
package com.melvitra.fancytext;

import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Starfield background renderer for tooltips.
 */
public final class StarfieldRenderer {
    private StarfieldRenderer() {
    }

    public static void render(GuiGraphics graphics,
                              int x1,
                              int y1,
                              int x2,
                              int y2,
                              int z,
                              TooltipBackground background) {
        StarfieldConfig cfg = background.starfield();
        if (cfg == null) {
            cfg = StarfieldConfig.DEFAULT;
        }

        int w = x2 - x1;
        int h = y2 - y1;
        // An empty or inverted rectangle draws nothing. This also keeps w away from zero in the
        // modulo and division used for wrapping.
        if (w <= 0 || h <= 0) {
            return;
        }

        graphics.fillGradient(x1, y1, x2, y2, z, background.bgTop(), background.bgBottom());

        double time = Util.getMillis() / 1000.0d;
        // Reseeding every frame keeps the pattern still. Each star takes exactly five random
        // draws, so changing that order reshuffles every star.
        Random random = new Random(cfg.seed());

        // At least one star is drawn, and stars are at least 1 pixel. Sizes run from minSize to
        // maxSize inclusive; a maxSize below minSize gives a size range of 0.
        int count = Math.max(1, cfg.starCount());
        float minSize = Math.max(1, cfg.minSize());
        float sizeRange = Math.max(0, cfg.maxSize() - minSize);
        // Turns twinkle cycles per second into radians per second.
        double twinkleRad = (Math.PI * 2.0d) * cfg.twinkleSpeed();

        for (int i = 0; i < count; i++) {
            float baseX = random.nextFloat() * w;
            float baseY = random.nextFloat() * h;
            // With minSize 1 and maxSize 2, size falls in [1, 3) and is truncated below to 1 or 2
            // px.
            float size = minSize + random.nextFloat() * (sizeRange + 1);
            float phase = random.nextFloat() * (float) Math.PI * 2.0f;
            // A factor in [0.5, 1.5) that scales both this star's drift and its twinkle rate.
            float speedFactor = 0.5f + random.nextFloat();

            // Drift wraps horizontally. For example, with w=100, baseX 90 and drift 30, sx is 120
            // and is brought back to 20.
            float drift = (float) ((time * cfg.driftSpeed() * speedFactor) % w);
            if (drift < 0) {
                drift += w;
            }
            float sx = baseX + drift;
            sx -= (float) Math.floor(sx / w) * w;

            int px = x1 + (int) sx;
            int py = y1 + (int) baseY;
            int s = Math.max(1, (int) size);

            double tw = Math.sin(time * twinkleRad * speedFactor + phase);
            // The twinkle wave maps to [0, 1], so with an amount of 0.6 the brightness swings
            // between 0.4 and 1.
            float brightness = 1.0f - cfg.twinkleAmount() * (float) (tw * 0.5 + 0.5);
            // Stars that are almost invisible are skipped instead of being drawn.
            if (brightness <= 0.02f) {
                continue;
            }

            int alpha = Math.min(255, (int) (brightness * 255.0f));
            // The config color's alpha bits are replaced by the twinkle alpha.
            int color = (alpha << 24) | (cfg.starColor() & 0x00FFFFFF);
            graphics.fill(px, py, px + s, py + s, z, color);
        }
    }
}
