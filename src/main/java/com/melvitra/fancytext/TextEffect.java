/*
 * Hook applied to each non-space glyph, changing its context using the segment's shared
 * environment.
 */
package com.melvitra.fancytext;

@FunctionalInterface
public interface TextEffect {
    void apply(CharRenderContext context, FancyTextEnv environment);
}
