package com.camera.function.main.util;

import android.util.SparseArray;

/**
 * Drops a second press of the same button within half a second.
 */
public final class ClickFilter {
    static final long INTERVAL = 500L;
    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static boolean isFastClick(int id) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(id);
        // The time is stored on every call, even a dropped one, so presses kept under 500 ms apart
        // keep being dropped.
        lastClicks.put(id, now);
        // The first press of an id always passes.
        return last != null && now - last < INTERVAL;
    }
}
