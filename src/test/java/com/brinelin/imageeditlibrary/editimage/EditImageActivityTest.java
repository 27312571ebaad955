package com.brinelin.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.base.common.ShareActivity;
import com.brinelin.imageeditlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditImageActivityTest {

    /** Opens the editor the way the photo review does, for a 40x30 photo. */
    private EditImageActivity openEditor(String outPath) throws Exception {
        // A JPEG of known size, so the editor's image can be checked at 40x30.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity review = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken from what start() launched, so the editor gets the same extras the
        // app passes.
        EditImageActivity.start(review, photo.getPath(), outPath, "single_image_to_edit");
        Intent intent = shadowOf(review).getNextStartedActivity();
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // Running the looper lets the posted image load finish before the activity is used.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void saveAndWait(EditImageActivity activity) throws Exception {
        activity.findViewById(R.id.edit_save).performClick();
        // saveTask stays set while saving. The loop waits up to 2 s (100 x 20 ms) and then returns
        // either way, leaving the assertions to fail.
        for (int i = 0; i < 100 && activity.saveTask != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void editorShowsThePhoto() throws Exception {
        EditImageActivity activity = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg").getPath());
        assertEquals(40, activity.mainImage.getDrawable().getIntrinsicWidth());
        assertEquals(30, activity.mainImage.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void saveWritesTheFileAndOpensShare() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg");
        EditImageActivity activity = openEditor(out.getPath());
        saveAndWait(activity);
        // A width of 40 shows the photo was saved at full size.
        assertEquals(40, BitmapFactory.decodeFile(out.getPath()).getWidth());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("enter_from_camera", false));
        assertEquals(out.getPath(), share.getStringExtra("extra_output"));
    }

    @Test
    public void saveToAnUnwritablePathShowsTheError() throws Exception {
        // The directory does not exist, so the write fails. No share screen opens and save_error
        // is shown.
        EditImageActivity activity = openEditor("/no/such/dir/out.jpg");
        saveAndWait(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndOnlyDiscardLeaves() throws Exception {
        EditImageActivity activity = openEditor("unused.jpg");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog. Only the positive button, here reached
        // through edit_close, finishes the editor.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.edit_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
