package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.util.FavoriteStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {
    private File photo;
    private File video;

    @Before
    public void placeFiles() throws Exception {
        // The favorites list is static and outlives each test, so it is emptied first.
        FavoriteStore.favorites.clear();
        // A JPEG, an MP4 and a text file go into DCIM/Camera; the gallery is expected to list two
        // of them.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        photo = new File(folder, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo is made newer than the video; the expected path list puts the photo first.
        photo.setLastModified(2000000L);
        video = new File(folder, "VID_1.mp4");
        video.createNewFile();
        video.setLastModified(1000000L);
        new File(folder, "notes.txt").createNewFile();
    }

    private ShowProductionImageActivity preview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowProductionImageActivity.class);
        intent.putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(photo.getAbsolutePath(), video.getAbsolutePath())));
        return Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
    }

    @Test
    public void galleryListsSavedFilesAndTapOpensThePreview() {
        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.image_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second item; the preview gets every path plus that position.
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList(photo.getAbsolutePath(), video.getAbsolutePath()), started.getStringArrayListExtra("imagePaths"));
        assertEquals(1, started.getIntExtra("position", 0));
    }

    @Test
    public void editModeOpensTheEditor() {
        // With this flag set, only one file is listed and a tap starts the editor instead of the
        // preview.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("from_homepage_edit", true).commit();
        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.image_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(EditImageActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAddsAndRemovesAndTheStoreKeepsIt() {
        ShowProductionImageActivity activity = preview();
        activity.favoriteButton.performClick();
        assertEquals(photo.getAbsolutePath(), FavoriteStore.favorites.get(0).path);
        // Reset before each further click so the activity does not drop it as too soon after the
        // last.
        activity.lastClickTime = 0;
        activity.favoriteButton.performClick();
        assertTrue(FavoriteStore.favorites.isEmpty());
        activity.lastClickTime = 0;
        activity.favoriteButton.performClick();
        activity.lastClickTime = 0;
        // After add, remove and add, the table must hold exactly one row for the photo.
        activity.findViewById(R.id.album).performClick();
        assertTrue(activity.isFinishing());
        Cursor cursor = FavoriteDbHelper.getInstance(activity).getReadableDatabase().query("favorite_table", null, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(photo.getAbsolutePath(), cursor.getString(cursor.getColumnIndexOrThrow("favorite_path")));
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void shareToMissingAppShowsToast() {
        // No app is installed under the test, so the share button shows this toast.
        preview().findViewById(R.id.share_instagram).performClick();
        assertEquals("You have not installed this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesThePreviewAndTheGallery() {
        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        ShowProductionImageActivity activity = preview();
        activity.findViewById(R.id.preview_back).performClick();
        // Run pending main-thread work so the gallery's finish has happened before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(gallery.isFinishing());
    }
}
