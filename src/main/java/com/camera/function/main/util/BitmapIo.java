package com.camera.function.main.util;

import android.graphics.Bitmap;

import com.camera.function.main.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes pictures to files. */
public final class BitmapIo {
    /** Writes the bitmap as a JPEG at path, then tells the callback how it went. */
    public static void saveJpeg(Bitmap bitmap, String path, SaveCallback callback) {
        Exception error = null;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality is 95 of 100. error stays null unless opening, writing or closing the file
            // throws an IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            error = e;
        }
        // The callback runs on the calling thread and gets null on success.
        if (callback != null) {
            callback.onSaveFinished(error);
        }
    }
}
