package com.commons.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The status bar's colour and height.
 */
public final class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor is available from API 21.
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system dimension is not found.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
