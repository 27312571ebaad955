package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's global settings: no ad is served here, so test and debug
 * settings change nothing.
 */
public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    /**
     * Always false, whatever the settings.
     */
    public static boolean isTestMode(Context context) {
        return false;
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
