package com.camera.function.main.util;

import android.graphics.Bitmap;

/** Blurs pictures. */
public final class BlurUtils {
    /** A blurred copy: shrunk by radius on each side, then stretched back with filtering. */
    public static Bitmap blur(Bitmap source, int radius) {
        // A radius below 1 counts as 1 (a plain copy), and each side keeps at least 1 pixel. For
        // example, 1000x800 at radius 8 shrinks to 125x100.
        int w = Math.max(source.getWidth() / Math.max(radius, 1), 1);
        int h = Math.max(source.getHeight() / Math.max(radius, 1), 1);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
