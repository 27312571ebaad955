package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * LEGACY graphics uses Robolectric's shadow bitmaps rather than native rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareActivityTest {

    @Test
    public void showsAndSharesTheSavedFileAndClosesTheReview() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "saved.jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        // Registers a MediaStore row first. Its DATA path read back below is where the JPEG is
        // written, so the file and this content Uri name the same item.
        Uri scanned = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File saved;
        try (Cursor cursor = resolver.query(scanned, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            cursor.moveToFirst();
            saved = new File(cursor.getString(0));
        }
        // The folder may not exist in the test sandbox.
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A 20x20 JPEG gives the activity a real file to decode into share_image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An array so the anonymous receiver can set a value the test reads afterwards.
        boolean[] reviewClosed = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reviewClosed[0] = true;
            }
        }, new IntentFilter("receiver_finish"));
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("enter_from_camera", true).putExtra("extra_output", saved.getPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // reviewClosed is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(reviewClosed[0]);
        assertNotNull(((ImageView) activity.findViewById(R.id.share_image)).getDrawable());

        activity.findViewById(R.id.share_button).performClick();
        // The first started activity must be a chooser wrapping the send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be the MediaStore content Uri from the insert, not a file Uri built from
        // the path.
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
