package com.facebook.adx.firebase;

import android.content.Context;

import com.facebook.adx.commons.LogUtils;

import java.util.Map;

/**
 * The library's analytics events; this build has no analytics back end, so they go to the log.
 */
public class BaseLog {
    private static BaseLog instance;

    /**
     * The context is not used; one instance serves all callers.
     */
    public static synchronized BaseLog getInstance(Context context) {
        if (instance == null) {
            instance = new BaseLog();
        }
        return instance;
    }

    public void logEvent(String name, Map<String, String> params) {
        LogUtils.log("event " + name + (params != null ? " " + params : ""));
    }
}
