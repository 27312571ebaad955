package com.commons.utilcode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen (AndroidUtilCode's ScreenUtils, short name kept).
 */
public final class l {
    /** Hides the status bar over the activity's window. */
    public static void a(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
