package com.base.common.dialog;

/**
 * Which rebranded build this is, for the folders and share targets that differ between builds.
 */
public final class ShareAppUtils {
    /**
     * This build keeps its photos and videos in the system camera folder, DCIM/Camera; the other
     * builds use DCIM/S10 Camera.
     */
    public static boolean isSystemCameraFolder() {
        return true;
    }
}
