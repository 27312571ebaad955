package com.camera.function.main.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and shape.
 */
public final class ScreenUtil {
    /** The status bar takes the screen's background colour instead of covering the preview. */
    public static boolean tintStatusBar = true;

    public static int getScreenWidth() {
        // These are the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** A tall screen (18:9 and up), where a video preview fills it edge to edge. */
    public static boolean isFullScreenDevice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The height to width ratio must be above 1.8. For example, 2160x1080 gives 2.0 and
        // counts, while 1920x1080 gives 1.78 and does not.
        return (float) metrics.heightPixels / metrics.widthPixels > 1.8f;
    }
}
