package com.commons.utilcode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen (the shape of AndroidUtilCode's ScreenUtils).
 */
public final class ScreenUtils {
    /** Hides the status bar over the activity's window. */
    public static void setFullScreen(Activity activity) {
        // Only adds the flag; it stays until cleared elsewhere.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
