package com.brinelin.imageeditlibrary.editimage.utils;

import android.content.Context;

/**
 * Density-independent pixels to pixels for the given context's screen.
 */
public final class DensityUtil {
    public static float dipToPx(Context context, float dip) {
        // For example, 16 dip at density 2.0 gives 32 px. The result is not rounded.
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
