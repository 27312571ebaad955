package com.camera.function.main.effect.cache;

import com.camera.pro.sticker.CameraApplication;

/**
 * The folders of the effects' cached thumbnails, under the app's files.
 */
public final class EffectPaths {
    /**
     * Read once when the class loads, so the application instance must exist before first use.
     */
    static final String root = CameraApplication.getInstance().getFilesDir() + "/Scamera";
    public static String thumbDir = root + "/Thumb";
    public static String filterThumbDir = root + "/Filter/thumb";
    public static String effectThumbDir = root + "/Effect/thumb";
}
