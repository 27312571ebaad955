package com.commons.utilcode.util;

/**
 * Dimensions in whole pixels.
 */
public final class DimenUtils {
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(DensityUtils.dpToPx(dp));
    }
}
