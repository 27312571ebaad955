package com.camera.pro.sticker;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.facebook.adx.R;

/**
 * Home button handler; saves the exit state, then opens the home page.
 */
final class HomeClickListener implements android.view.View.OnClickListener
{

    HomeClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Until the camera is ready, clicks are ignored entirely and lastHomeClickTime is left
        // unchanged.
        if (!CameraMainActivity.isCameraReady)
        {
            return;
        }
        // Clicks within 500 ms of the last home click are ignored.
        if (System.currentTimeMillis() - activity.lastHomeClickTime > 500L)
        {
            // The recording is discarded and the exit state saved before any preference is written
            // or the home page is started.
            CameraMainActivity.discardRecording(activity);
            activity.saveExitState();
            // The rear exposure is removed on every exit, whichever camera is active.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("rear_camera_exposure").apply();
            // The full-screen ratio flag is recorded only for the mode at index 3.
            if (IndicatorState.getSelectedIndex() == 3 && CameraMainActivity.isFullScreenRatio)
            {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            // The selected index is stored on every accepted click, in any mode.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("indicator_select_index_when_finish", IndicatorState.getSelectedIndex()).apply();
            // Night scene state is reset on every exit, so it never carries over.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_photo_night_scene", false).apply();
            // Changed beauty or filter settings are saved and cleared before leaving, and the
            // camera is refreshed around the preview restart.
            if (CameraApplication.beautyChanged || CameraApplication.filterChanged)
            {
                CameraApplication.beautyChanged = false;
                CameraApplication.filterChanged = false;
                activity.saveBeautySettings();
                activity.saveFilterSettings();
                activity.refreshCamera();
                // preview may be null here. Then refreshCamera runs only once.
                if (activity.preview != null)
                {
                    activity.preview.restartPreview();
                    activity.refreshCamera();
                }
            }
            try
            {
                Intent intent = new Intent(activity, CameraHomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts the home activity only when it resolves; launch errors are swallowed.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null)
                {
                    activity.startActivity(intent);
                    // overridePendingTransition is called right after startActivity so the
                    // animation applies to this launch.
                    activity.overridePendingTransition(R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
                }
            }
            catch (Exception exception) { }
            // The time is taken after the launch attempt, even when nothing resolved or
            // startActivity threw. The 500 ms window therefore counts from here.
            activity.lastHomeClickTime = System.currentTimeMillis();
        }
    }

    final CameraMainActivity activity;
}
