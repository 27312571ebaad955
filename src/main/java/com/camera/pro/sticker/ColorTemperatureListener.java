package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.glx.s21.pro.module.ColorTemperatureSeekBar;

    /**
     * Maps seek bar progress to a colour temperature and saves the raw progress.
     */
    final class ColorTemperatureListener implements ColorTemperatureSeekBar.OnProgressChangeListener {

        final CameraMainActivity activity;

        ColorTemperatureListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Expects progress 0 to 100. Progress 25 gives -25 * 3 / 500 = -0.15, and progress 75
         * gives 25 * 3 / 250 = 0.3.
         */
        public final void onProgressChanged(int i) {
            int j;
            float f;
            // below the midpoint the scale is half as steep as above it
            if (i < 50) {
                j = -50;
                f = 500F;
            } else {
                j = -50;
                f = 250F;
            }
            // Progress 0 gives -0.3, 50 gives 0 and 100 gives 0.6, so the upper half covers twice
            // the range.
            activity.cameraController.setColorTemperature((float)(i + j) * 3F / f);
            // Progress is saved only while not busy; the temperature itself is always applied.
            if (!activity.isBusy()) {
                // The raw progress is stored, not the computed temperature.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putInt("preference_color_temperature_value", i);
                editor.apply();
            }
        }
    }
