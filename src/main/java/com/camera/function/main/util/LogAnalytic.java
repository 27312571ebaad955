package com.camera.function.main.util;

import android.content.Context;
import android.util.Log;

/**
 * Analytics wrapper: events and page views go to the log.
 */
public final class LogAnalytic {
    private static final String TAG = "LogAnalytic";

    public static void onEvent(Context context, String event) {
        // Events are written at debug level under the LogAnalytic tag only.
        Log.d(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, String value) {
        Log.d(TAG, "event " + event + " = " + value);
    }

    public static void onResume(Context context) {
        // The screen's simple class name stands for the page.
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
