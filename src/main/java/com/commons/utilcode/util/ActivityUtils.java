package com.commons.utilcode.util;

import android.app.Activity;

/**
 * Activities (the shape of AndroidUtilCode's ActivityUtils).
 */
public final class ActivityUtils {
    /** The most recently created activity still open, or null. */
    public static Activity getTopActivity() {
        // Walks newest first and skips activities that are finishing; an empty list gives null.
        for (int i = Utils.activities.size() - 1; i >= 0; i--) {
            Activity activity = Utils.activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
