package com.camera.function.main.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen facts, read from the application's resources once init has run.
 */
public final class DeviceUtils2 {
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so a screen passed in is not held.
        appContext = context.getApplicationContext();
    }

    private static Resources resources() {
        // Before init, this falls back to the system resources.
        return appContext != null ? appContext.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }
}
