package com.commons.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * App-wide actions.
 */
public final class AppUtils {
    /** Finishes every open activity and ends the process. */
    public static void exit() {
        // Iterates a copy, since the destroy callback removes activities from the shared list.
        for (Activity activity : new ArrayList<>(Utils.activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
