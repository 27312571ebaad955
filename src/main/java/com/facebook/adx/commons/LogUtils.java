package com.facebook.adx.commons;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class LogUtils {
    private static final String TAG = "adx";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Analytics events go to the log: this build has no analytics back end. */
    public static void logEvent(Context context, String name, Bundle params) {
        Log.d(TAG, "event " + name + (params != null ? " " + params : ""));
    }

    public static void logError(Throwable e) {
        // valueOf gives "null" for an exception that has no message.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
