package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {

    /**
     * Builds the settings screen and waits for its delayed fragment.
     */
    private CameraSettingsActivity start() {
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // The fragment is added 200 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static SettingsFragment shown(CameraSettingsActivity activity) {
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.prefs_container);
    }

    // Clicks a row of the shown screen as its list does.
    private static void click(CameraSettingsActivity activity, String key) {
        PreferenceScreen screen = shown(activity).getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            // The adapter's items are compared by identity with the preference, and the row found
            // is clicked by its position.
            if (screen.getRootAdapter().getItem(i) == screen.findPreference(key)) {
                screen.onItemClick(null, null, i, 0);
            }
        }
        // The click's posted work, such as opening a sub-screen or dialog, runs before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOpensWithTheSettings() {
        CameraSettingsActivity activity = start();
        assertTrue(activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") instanceof SettingsFragment);
        assertTrue(shown(activity).isAdded());
        // The save location defaults to Camera.
        assertEquals("Camera", ((android.preference.EditTextPreference) shown(activity).findPreference("preference_save_location")).getText());
    }

    @Test
    public void aRecreatedScreenKeepsOneSettingsScreen() {
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A recreated screen must still have exactly one back-stack entry, not a second settings
        // screen added on top.
        CameraSettingsActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void gridChoiceIsWhatTheCanvasReads() {
        CameraSettingsActivity activity = start();
        click(activity, "preference_grid");
        // Item 1 of the grid dialog is the 3x3 grid.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // CanvasView: getString("preference_grid", "preference_grid_none").equals("preference_grid_3x3")
        assertEquals("preference_grid_3x3", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_grid", "preference_grid_none"));
    }

    @Test
    public void backPopsTheSubScreenThenClosesTheScreen() {
        CameraSettingsActivity activity = start();
        click(activity, "preference_screen_more");
        // A sub-screen pushes a second back-stack entry and takes its own title.
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(activity.getString(R.string.preference_screen_more_title), activity.titleView.getText().toString());
        assertTrue(shown(activity).findPreference("preference_straighten") != null);
        // This view pops the sub-screen, restoring the settings title without finishing.
        activity.findViewById(com.facebook.adx.R.id.ad_launch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(activity.getString(R.string.camera_settings), activity.titleView.getText().toString());
        assertFalse(activity.isFinishing());
        // With one entry left, back closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
