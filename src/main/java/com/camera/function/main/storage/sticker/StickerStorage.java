package com.camera.function.main.storage.sticker;

import com.camera.pro.sticker.CameraApplication;

/**
 * The one folder the downloaded sticker packs are unpacked into, one sub-folder per pack (the
 * folder StickerConfig.getStickerDirectory names).
 */
public final class StickerStorage {
    public static String getStickerDir() {
        // This is under the app's private files folder, and needs CameraApplication's instance set
        // before the call.
        return CameraApplication.getInstance().getFilesDir() + "/Scamera/Sticker";
    }
}
