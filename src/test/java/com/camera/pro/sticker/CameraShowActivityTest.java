package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.base.common.ShareActivity;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.galaxy.s21.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Photos and videos always use the names IMG_1.jpg and VID_1.mp4 in DCIM/Camera, so the deletion
 * tests check exactly the file they created.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShowActivityTest {

    /** The device's media store: rows of (_id, _data); answers the media scanner's calls. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so a test can add rows before the activity queries. onCreate clears both lists,
         * and setUp registers a new provider for every test.
         */
        static final List<Object[]> rows = new ArrayList<>();
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override public boolean onCreate() { rows.clear(); inserted.clear(); return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (Object[] row : rows) {
                // With no selection args every row matches. Otherwise only rows whose _data equals
                // the first arg match, as in a lookup by file path.
                if (args == null || args[0].equals(row[1])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Kept apart from rows so tests can check the exact values the activity inserted.
            inserted.add(values);
            // The new id is 100 plus the row count before the add, and the returned URI uses 99
            // plus the count after it, so both name the same row. With an empty table that is 100
            // and 99 + 1.
            rows.add(new Object[]{100L + rows.size(), values.getAsString("_data")});
            return ContentUris.withAppendedId(uri, 99L + rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Only a selection of exactly "_id=<id>" deletes a row. Any other form removes nothing
            // and returns 0.
            rows.removeIf(row -> selection.equals("_id=" + row[0]));
            return before - rows.size();
        }
    }

    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    @Before
    public void setUp() {
        // Registered under the MediaStore authority so the activity's MediaStore calls land in
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        folder.mkdirs();
    }

    private File photo() throws Exception {
        return photo(400, 300);
    }

    private File photo(int width, int height) throws Exception {
        File file = new File(folder, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Row id 7 is the id the share test expects in the content URI it sends.
        MediaStoreProvider.rows.add(new Object[]{7L, file.getPath()});
        return file;
    }

    private File video(File folder) throws Exception {
        folder.mkdirs();
        File file = new File(folder, "VID_1.mp4");
        // Only four bytes, not a playable file. Tests that play it register media info for this
        // path with ShadowMediaPlayer.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        return file;
    }

    private CameraShowPictureActivity showPicture(File file) {
        // "saved_image_rotation" is 90 in every picture test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowPictureActivity.class)
                .putExtra("saved_image_file", file.getPath()).putExtra("saved_image_rotation", 90);
        CameraShowPictureActivity activity = Robolectric.buildActivity(CameraShowPictureActivity.class, intent).setup().get();
        // Every test needs the screen still open after setup, and this fails first if it finished.
        assertFalse(activity.isFinishing());
        return activity;
    }

    private CameraShowVideoActivity showVideo(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowVideoActivity.class)
                .putExtra("saved_media_file", file.getPath()).putExtra("video_time", 1);
        CameraShowVideoActivity activity = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. Idling the main looper each round lets results
        // posted from background work land.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    private static void installWhatsapp() {
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), whatsapp);
    }

    private static Intent sharedIntent(android.app.Activity activity) {
        // Shares go through a chooser, so the intent to check is the one wrapped inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void savedPhotoOpensTheShareScreenAndStays() throws Exception {
        File file = photo();
        CameraShowPictureActivity activity = showPicture(file);
        activity.findViewById(R.id.save_layout).performClick();
        // Advances the main looper 500 ms so a delayed start of the share screen runs before the
        // started intent is read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("enter_from_camera", false));
        assertEquals(file.getPath(), started.getStringExtra("extra_output"));
        // Saving keeps the photo file, unlike exit.
        assertTrue(activity.isFinishing());
        assertTrue(file.exists());
    }

    @Test
    public void fullScreenPhotoFillsTheScreen() throws Exception {
        // 270 × 480 is a 9:16 photo, the shape that gets CENTER_CROP here.
        CameraShowPictureActivity activity = showPicture(photo(270, 480));
        assertEquals(ImageView.ScaleType.CENTER_CROP, activity.imageView.getScaleType());
        assertEquals(activity.bitmap, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.line3)).getDrawable());
    }

    @Test
    public void exitDeletesTheUnsavedPhotoAndItsMediaRow() throws Exception {
        File file = photo();
        CameraShowPictureActivity activity = showPicture(file);
        activity.findViewById(R.id.exit_layout).performClick();
        waitFor(activity::isFinishing);
        assertFalse(file.exists());
        // Also proves that delete matched the "_id=7" row added by photo().
        assertTrue(MediaStoreProvider.rows.isEmpty());
    }

    @Test
    public void editOpensTheEditor() throws Exception {
        CameraShowPictureActivity activity = showPicture(photo());
        activity.findViewById(R.id.edit_layout).performClick();
        assertEquals(EditImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoSharesToAnInstalledAppOnly() throws Exception {
        installWhatsapp();
        File file = photo();
        CameraShowPictureActivity activity = showPicture(file);
        // The installed-app check finishes asynchronously, so the click waits for it.
        waitFor(() -> activity.whatsappInstalled);
        activity.findViewById(R.id.share_layout).performClick();
        // 0 is View.VISIBLE.
        assertEquals(0, activity.snackbarLayout.getVisibility());

        activity.findViewById(R.id.share_whatsapp).performClick();
        Intent shared = sharedIntent(activity);
        assertEquals("com.whatsapp", shared.getPackage());
        // The stream is the media store URI for row 7, not a file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.share_facebook).performClick();
        assertEquals("You have not installed this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedVideoGoesToTheMediaStoreAndStays() throws Exception {
        File file = video(folder);
        CameraShowVideoActivity activity = showVideo(file);
        activity.findViewById(R.id.save_layout).performClick();
        assertEquals(file.getPath(), MediaStoreProvider.inserted.get(0).getAsString(MediaStore.Video.Media.DATA));
        assertEquals("video/mp4", MediaStoreProvider.inserted.get(0).getAsString(MediaStore.Video.Media.MIME_TYPE));
        activity.findViewById(R.id.exit_layout).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(file.exists());
    }

    @Test
    public void videoPlaysInALoop() throws Exception {
        File file = video(folder);
        // Duration 1000 ms and no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        CameraShowVideoActivity activity = showVideo(file);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 1700 ms in total passes the 1000 ms duration, so a player that is still playing has
        // started over.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The last player is checked because the activity may create more than one.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void videoStopsWhenTheScreenIsLeftAndPlaysOnReturn() throws Exception {
        File file = video(folder);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowVideoActivity.class)
                .putExtra("saved_media_file", file.getPath()).putExtra("video_time", 1);
        ActivityController<CameraShowVideoActivity> controller = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MediaPlayer played = players.get(players.size() - 1);
        assertTrue(played.isPlaying());
        // Checks the player that was playing before leaving, since a newer one may play after the
        // return.
        controller.pause().stop();
        assertFalse(played.isPlaying());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void exitDeletesTheUnsavedVideo() throws Exception {
        File file = video(folder);
        CameraShowVideoActivity activity = showVideo(file);
        activity.findViewById(R.id.exit_layout).performClick();
        waitFor(activity::isFinishing);
        assertFalse(file.exists());
    }

    @Test
    public void gifIsWrittenNextToTheCameraFolder() throws Exception {
        File file = video(folder);
        // Four frames at 0, 250000, 500000 and 750000 µs, each a different color, plus one at 1
        // µs.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(256, 192, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 4; i++) {
            Bitmap frame = Bitmap.createBitmap(256, 192, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(60 * i, 255 - 60 * i, 128));
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 250000L * i, frame);
        }
        CameraShowVideoActivity activity = showVideo(file);
        activity.findViewById(R.id.gif_layout).performClick();
        waitFor(() -> !activity.converting);
        byte[] gif = Files.readAllBytes(new File(folder, "VID_1.gif").toPath());
        // A GIF starts with the six-byte signature GIF89a.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        // Bytes 6 and 7 hold the logical screen width, low byte first.
        assertEquals(64, gif[6]);
        // 0x3b is the GIF trailer byte, so the whole file was written.
        assertEquals(0x3b, gif[gif.length - 1]);
        assertEquals(activity.getString(R.string.video_to_gif_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoSharesThroughTheFileProvider() throws Exception {
        // The FileProvider's root: the same folder as DCIM on a device, another one under Robolectric.
        installWhatsapp();
        CameraShowVideoActivity activity = showVideo(video(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera")));
        activity.findViewById(R.id.share_more).performClick();
        Intent shared = sharedIntent(activity);
        assertEquals("video/mp4", shared.getType());
        // The authority is the app's FileProvider, so the stream is a content URI rather than a
        // file path.
        assertEquals("com.galaxy.s21.pro.fileprovider", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        waitFor(() -> activity.whatsappInstalled);
        activity.findViewById(R.id.share_whatsapp).performClick();
        shared = sharedIntent(activity);
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("video/mp4", shared.getType());
    }
}
