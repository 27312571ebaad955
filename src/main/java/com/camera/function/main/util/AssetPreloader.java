package com.camera.function.main.util;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the bundled asset folders of each panel once at startup, so opening a panel later does
 * not wait for the asset index.
 */
public final class AssetPreloader {
    public static void preloadBase(Context context) {
        preload(context, "");
    }

    public static void preloadFilters(Context context) {
        preload(context, "filter");
    }

    public static void preloadStickers(Context context) {
        preload(context, "sticker");
    }

    public static void preloadFrames(Context context) {
        preload(context, "frame");
    }

    public static void preloadEffects(Context context) {
        preload(context, "effect");
    }

    public static void preloadMakeup(Context context) {
        preload(context, "makeup");
    }

    /**
     * This runs on the calling thread and reads the index of one folder per call.
     */
    static void preload(Context context, String folder) {
        try {
            // The listing is discarded; only the read matters. A folder that cannot be read is
            // ignored, so startup goes on.
            context.getAssets().list(folder);
        } catch (IOException ignored) {
        }
    }
}
