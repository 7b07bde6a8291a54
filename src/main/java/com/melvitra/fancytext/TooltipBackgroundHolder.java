/*
 * Holds one tooltip background per thread, so a background can be set and read later on the same
 * thread without passing it along.
 */
package com.melvitra.fancytext;

import javax.annotation.Nullable;

/**
 * Thread-local holder for tooltip background during render.
 */
public final class TooltipBackgroundHolder {
    private static final ThreadLocal<TooltipBackground> HOLDER = new ThreadLocal<>();

    private TooltipBackgroundHolder() {
    }

    /**
     * Passing null has the same effect as clear().
     */
    public static void set(@Nullable TooltipBackground background) {
        if (background == null) {
            HOLDER.remove();
        } else {
            HOLDER.set(background);
        }
    }

    @Nullable
    public static TooltipBackground get() {
        return HOLDER.get();
    }

    public static void clear() {
        HOLDER.remove();
    }
}
