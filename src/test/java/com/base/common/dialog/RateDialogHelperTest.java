package com.base.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.common.R;
import com.camera.pro.sticker.CameraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateDialogHelperTest {

    /**
     * Kept static so a test can pause and resume the camera that the last helper call built.
     */
    private static ActivityController<CameraMainActivity> camera;

    /**
     * Returns how many dialogs with a go_rate button the camera shows on start, with the first
     * entry backdated by the given hours. At 11 hours it shows 0 and at 13 hours it shows 1.
     */
    private static int rateDialogsShownByTheCamera(long hoursSinceFirstEntry) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("first_record_enter_app_time", System.currentTimeMillis() - hoursSinceFirstEntry * 3600000L).commit();
        // Shown dialogs pile up between starts, so they are cleared to count only this start's
        // dialogs.
        ShadowDialog.reset();
        camera = Robolectric.buildActivity(CameraMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.go_rate) != null) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void cameraShowsTheRateDialogOnceAfterTwelveHours() {
        assertEquals(0, rateDialogsShownByTheCamera(11));
        assertEquals(1, rateDialogsShownByTheCamera(13));
    }

    @Test
    public void quickReturnFromRateHoldsTheDialogBackTwoDays() {
        assertEquals(1, rateDialogsShownByTheCamera(13));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_rate).performClick();
        ShadowLooper.idleMainLooper();
        // A pause and resume right after the click stands for a quick return from the store. It
        // holds the next start's dialog back.
        camera.pause().resume();
        assertEquals(0, rateDialogsShownByTheCamera(13));
        // Backdating the return to 49 hours ago, past the two-day hold, lets the dialog show
        // again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("click_btn_to_rate_back_time", System.currentTimeMillis() - 49 * 3600000L).commit();
        assertEquals(1, rateDialogsShownByTheCamera(13));
    }

    @Test
    public void goRateRecordsTheClickAndOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateDialogHelper.showRateDialog(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.go_rate).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The click and its time are stored before the store opens and the dialog closes.
        assertTrue(prefs.getBoolean("is_click_btn_to_rate", false));
        assertTrue(prefs.getLong("click_btn_to_rate_time", 0) > 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.galaxy.s21.pro", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(dialog.isShowing());
    }
}
