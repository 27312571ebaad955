package com.facebook.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own stored values; "NA" marks an install referrer not yet known.
 */
public class SdkPreference {
    private static final String KEY_INSTALL_REFERRER = "install_referrer";
    private static SdkPreference instance;
    private final SharedPreferences preferences;

    private SdkPreference(Context context) {
        // Uses the application context because the singleton outlives any activity.
        preferences = context.getApplicationContext().getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used.
     */
    public static synchronized SdkPreference getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreference(context);
        }
        return instance;
    }

    public String getAppInstallReferer() {
        return preferences.getString(KEY_INSTALL_REFERRER, "NA");
    }

    public void setAppInstallReferer(String referrer) {
        // apply writes to disk in the background, but a read straight after the call already sees
        // the new value.
        preferences.edit().putString(KEY_INSTALL_REFERRER, referrer).apply();
    }
}
