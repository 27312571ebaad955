package com.base.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The screen after a save: shows the saved image from extra_output and shares it through the
 * system chooser. Opened from the camera (enter_from_camera), it closes the photo review behind it.
 */
public class ShareActivity extends AppCompatActivity {
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // A missing extra leaves the image view empty; the share button stays active either way.
        outputPath = getIntent().getStringExtra("extra_output");
        if (outputPath != null) {
            ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(outputPath));
        }
        findViewById(R.id.share_button).setOnClickListener(v -> share());
        if (getIntent().getBooleanExtra("enter_from_camera", false)) {
            // Sent only for camera entries, and only through LocalBroadcastManager, so only
            // receivers registered in this process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("receiver_finish"));
        }
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // A content uri rather than the file path; it is null when the store neither holds nor
        // accepts the file.
        intent.putExtra(Intent.EXTRA_STREAM, getMediaUri(outputPath));
        startActivity(Intent.createChooser(intent, getString(R.string.share_button)));
    }

    /**
     * The media store's uri of the file (the save scans it in), inserting it when the store doesn't
     * hold it yet.
     */
    private Uri getMediaUri(String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matched on the exact path string in the DATA column.
        try (Cursor cursor = getContentResolver().query(images, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?", new String[] { path }, null)) {
            // The query may return null, so the code falls through to the insert.
            if (cursor != null && cursor.moveToFirst()) {
                // When several rows hold the path, the first one is used.
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        // Newer systems refuse a path from this app; the chooser then opens without the image.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return getContentResolver().insert(images, values);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
