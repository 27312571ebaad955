/*
 * Resolves the app's save folder from preferences, creates files in it, and finds the newest image
 * or video in the media store, preferring one inside that folder. createSaveFile reads
 * getSaveLocation, turns the value into a directory with resolveDirectory, creates the directory
 * if absent and passes it to scanFile. scanFile asks the media scanner to index a path and tracks
 * the request in the shared scanning and lastScannedUri fields. queryLastMedia uses the same two
 * methods to build the folder prefix it filters rows by. The context must be an Activity, because
 * the scan callback casts it to one.
 */
package com.camera.function.main.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

public final class PermissionChecker {
    /**
     * Ignores its argument and always returns false.
     */
    public static boolean isAvailable(Object id) {
        return false;
    }

    final Context context;
    /**
     * Set true on the calling thread before the scan is requested and set back to false in the
     * scanner's completion callback; volatile makes that change visible to threads that read the
     * flag.
     */
    public volatile boolean scanning;
    public Uri lastScannedUri;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Only a non-directory is scanned; for a directory the call returns without touching scanning
     * or starting a scan.
     */
    private void scanFile(File file) {
        if (!file.isDirectory()) {
            scanning = true;
            // Requests indexing of this one absolute path; the null MIME type array leaves the
            // scanner to infer the type from the file, and the listener runs once the scan ends.
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Cleared first, so the flag drops even if the cast or the result
                            // handling further down throws.
                            scanning = false;
                            boolean update_thumbnail = false;
                            if (update_thumbnail) {
                                lastScannedUri = uri;
                            }
                            boolean is_new_picture = false;
                            boolean is_new_video = false;
                            // broadcasts are only sent below Android 7.0
                            if (Build.VERSION.SDK_INT >= 24)
                                is_new_picture = is_new_video = false;
                            if (is_new_picture) {
                                // The picture is announced under both the Camera constant and the
                                // literal action string through the local broadcast manager, so
                                // only receivers registered in this process hear it.
                                Intent pictureIntent = new Intent(Camera.ACTION_NEW_PICTURE);
                                pictureIntent.setData(uri);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(pictureIntent);

                                Intent broadcastIntent = new Intent("com.android.camera.NEW_PICTURE");
                                broadcastIntent.setData(uri);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                            } else if (is_new_video) {
                                Intent broadcastIntent = new Intent(Camera.ACTION_NEW_VIDEO);
                                broadcastIntent.setData(uri);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                            }
                            // The stored context must be an Activity; any other Context throws
                            // ClassCastException here, inside the scanner callback.
                            Activity activity = (Activity) context;
                            // When the activity was launched with the video-capture action, the
                            // scanned uri becomes the result data and the activity finishes; for
                            // any other launch it keeps running.
                            boolean isVideoCaptureIntent = MediaStore.ACTION_VIDEO_CAPTURE.equals(activity.getIntent().getAction());
                            if (isVideoCaptureIntent) {
                                Intent output = new Intent();
                                output.setData(uri);
                                activity.setResult(Activity.RESULT_OK, output);
                                activity.finish();
                            }
                        }
                    }
            );
        }
    }

    /**
     * One trailing slash is stripped, a value starting with '/' is used as an absolute path, and
     * anything else is placed under the public DCIM directory. For example "Camera/" becomes
     * DCIM/Camera and "/sdcard/Pics/" becomes /sdcard/Pics, but "A//" only loses its last slash.
     */
    public static File resolveDirectory(String folder_name) {
        if (folder_name.length() > 0 && folder_name.lastIndexOf('/') == folder_name.length() - 1) {
            // ignore final '/' character
            folder_name = folder_name.substring(0, folder_name.length() - 1);
        }
        return folder_name.startsWith("/") ? new File(folder_name) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder_name);
    }

    /**
     * Immutable row picked by queryLastMedia: media-store id, whether it came from the video
     * table, its content uri, the DATE_TAKEN value and the image orientation (0 for videos).
     */
    public static final class MediaItem {

        public final long id;
        public final boolean video;
        public final Uri uri;
        public final long dateTaken;
        public final int orientation;

        MediaItem(long id, boolean video, Uri uri, long dateTaken, int orientation) {
            this.id = id;
            this.video = video;
            this.uri = uri;
            this.dateTaken = dateTaken;
            this.orientation = orientation;
        }
    }

    /**
     * Returns null when storage read permission is missing on API 23 and up, when the query gives
     * a null or empty cursor, or when any exception is thrown.
     */
    public MediaItem queryLastMedia(boolean video) {
        MediaItem media_item = null;
        try {
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            Uri baseUri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String idColumn = video ? MediaStore.MediaColumns._ID : MediaStore.MediaColumns._ID;
            String dateTakenColumn = video ? MediaStore.Video.VideoColumns.DATE_TAKEN : MediaStore.Images.ImageColumns.DATE_TAKEN;
            String dataColumn = video ? MediaStore.Video.VideoColumns.DATA : MediaStore.Images.ImageColumns.DATA;
            String orientationColumn = video ? null : MediaStore.Images.ImageColumns.ORIENTATION;
            // Images are limited to JPEG and PNG rows through the two bound placeholders; videos
            // are not filtered by type.
            String selection = video ? null : MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";
            String[] selectionArgs = video ? null : new String[]{"image/jpeg", "image/png"};
            // Column order matters: the code below reads index 0 as the id, 1 as the date taken, 2
            // as the file path and 3 as the orientation, and index 3 exists only in the image
            // projection.
            String[] projection = video ?
                    new String[]{idColumn, dateTakenColumn, dataColumn} :
                    new String[]{idColumn, dateTakenColumn, dataColumn, orientationColumn};
            // Newest date taken first, with ties broken by the highest id, so the first row is the
            // most recent item.
            String sortOrder = dateTakenColumn + " DESC," + idColumn + " DESC";

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(baseUri, projection, selection, selectionArgs, sortOrder);
                if( cursor != null && cursor.moveToFirst() ) {
                    // The trailing separator makes the contains test match a whole folder name, so
                    // .../DCIM/Camera/ does not match a file in .../DCIM/Camera2/.
                    String locationDir = resolveDirectory(getSaveLocation()).getAbsolutePath()+ File.separator;

                    // find the newest item in the save folder, not dated more than two days ahead; else use the first one
                    for (; ; ) {
                        String pathtemp = cursor.getString(2);
                        boolean flt = locationDir == null || (pathtemp != null && pathtemp.contains(locationDir));

                        // A row passes when its path lies in the save folder and its date taken is
                        // at most two days (172,800,000 ms) past the current time, which skips
                        // rows dated further in the future.
                        if(flt && cursor.getLong(1) <= System.currentTimeMillis() + (2 * 1000 * 60 * 60 * 24)){
                            flt = true;
                        }else{
                            flt = false;
                        }

                        if(flt){
                            break;
                        }else{
                            // On a failed row, the next row is tested; once the rows run out, the
                            // cursor returns to the first, newest row, so a non-empty cursor
                            // always yields an item.
                            if (cursor.moveToNext()) {
                                continue;
                            }else{
                                cursor.moveToFirst();
                            }
                        }
                        break;
                    }
                    long id = cursor.getLong(0);
                    long dateTaken = cursor.getLong(1);
                    // Orientation is only in the image projection, so videos get 0.
                    int orientation = video ? 0 : cursor.getInt(3);

                    // The item uri is the table uri with the id appended; for example, id 42 on
                    // the images table gives .../images/media/42.
                    Uri uri = ContentUris.withAppendedId(baseUri, id);
                    media_item = new MediaItem(id, video, uri, dateTaken, orientation);
                }
            } catch (Exception ignored) {
            } finally {
                // Closed in finally, so the cursor is released both when an item is found and when
                // the query fails.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ignored) {
        }
        return media_item;
    }

    /**
     * A stored preference_save_location always wins; only when it is unset does the default apply,
     * which is "Camera" if ShareAppUtils.isSystemCameraFolder returns true and a second,
     * app-specific name otherwise.
     */
    public String getSaveLocation() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return com.base.common.dialog.ShareAppUtils.isSystemCameraFolder() ? sharedPreferences.getString("preference_save_location", "Camera") :
                sharedPreferences.getString("preference_save_location", "S10 Camera");
    }

    @SneakyThrows
    public File createSaveFile(String suffix) {
        File file = resolveDirectory(getSaveLocation());
        if (!file.exists()) {
            // If the folder cannot be made, an IOException with no message propagates instead of a
            // path in a missing folder being returned.
            if (!file.mkdirs()) {
                throw new IOException();
            }
            scanFile(file);
        }
        return new File(file.getPath() + File.separator + suffix);
    }
}
