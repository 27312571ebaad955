package com.camera.function.main.config;

/**
 * Two switches the startup loader reads; the camera's extra features are on when both are 1.
 */
public final class FeatureFlags {
    /**
     * Both start at 1, so the extra features are on unless these change.
     */
    static int primaryFlag = 1;
    static int secondaryFlag = 1;

    public static int getPrimaryFlag() {
        return primaryFlag;
    }

    public static int getSecondaryFlag() {
        return secondaryFlag;
    }
}
