/*
 * Per thread, counts enter calls not yet matched by exit, and inPipeline is true while that count
 * is above zero.
 */
package com.melvitra.util;

/**
 * 按线程跟踪伤害处理流程的嵌套深度。
 */
public final class DamagePipelineTracker {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private DamagePipelineTracker() {
    }

    public static void enter() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void exit() {
        int d = DEPTH.get();
        // An unmatched exit resets the count rather than letting it go negative.
        if (d <= 0) {
            DEPTH.remove();
            return;
        }
        if (d == 1) {
            // Leaving the outermost level removes the thread's value instead of storing zero.
            DEPTH.remove();
        } else {
            DEPTH.set(d - 1);
        }
    }

    public static boolean inPipeline() {
        return DEPTH.get() > 0;
    }
}
