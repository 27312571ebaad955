package com.camera.function.main.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Media-store records of the files the camera saves.
 */
public final class MediaFileUtil {
    /**
     * Adds a row for a recorded mp4 to the media store, so galleries list it.
     */
    public static void insertVideoRecord(Context context, String path) {
        File file = new File(path);
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, now);
        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, hence the division.
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        // The size is read from the file, so it must be finished first. A missing file gives 0.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The name of a new photo: IMG_ and the time taken, as the camera names its photos. */
    public static String newImageFileName() {
        // The name has second resolution, so two photos in the same second get the same name.
        // Locale.US keeps the digits ASCII.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
