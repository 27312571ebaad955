package com.commons.utilcode.util;

import android.app.Activity;

/**
 * Activities (AndroidUtilCode's ActivityUtils, short name kept).
 */
public final class a {
    /** The most recently created activity still open, or null. */
    public static Activity a() {
        for (int i = Utils.activities.size() - 1; i >= 0; i--) {
            Activity activity = Utils.activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
