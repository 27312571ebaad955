package com.commons.utilcode.util;

import android.content.res.Resources;

/**
 * Density conversions.
 */
public final class DensityUtils {
    public static float dpToPx(float dp) {
        // Uses the system display metrics: 24 dp at density 3.0 gives 72 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
