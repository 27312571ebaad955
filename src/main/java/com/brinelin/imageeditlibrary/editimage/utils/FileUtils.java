package com.brinelin.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class FileUtils {

    /**
     * Scans one file into the media store as soon as it is created, then disconnects.
     */
    public static class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private final MediaScannerConnection connection;
        private final String path;

        public SingleMediaScanner(Context context, String path) {
            this.path = path;
            connection = new MediaScannerConnection(context, this);
            // connect returns at once; the scan starts in onMediaScannerConnected.
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null mime type lets the scanner infer it from the file.
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects after one file, so each instance serves a single scan.
            connection.disconnect();
        }
    }
}
