package com.camera.pro.sticker;

import android.preference.PreferenceManager;

import com.base.common.dialog.RateDialogHelper;

    /**
     * Decides whether to show the rate dialog, using the recorded first-entry time and stored
     * flags.
     */
    final class RateDialogTask
            implements Runnable {

        final CameraMainActivity activity;

        RateDialogTask(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * With no stored enter time, the default of 0 makes any current clock reading pass the
         * 12-hour check.
         */
        public final void run() {
            // more than 12 hours since the recorded enter time
            if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(activity).getLong("first_record_enter_app_time", 0L)) / 1000L > 43200L) {
                // Once an ad has been shown, the dialog is skipped and the 12-hour window restarts
                // from now.
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_the_app_had_show_ad", false)) {
                    // The first-show flag is set before showing, so this branch shows the dialog
                    // at most once.
                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_show_mix_rate_dialog", false)) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_show_mix_rate_dialog", true).apply();
                        RateDialogHelper.showRateDialog(activity, true);
                        return;
                    }
                    // Set when the user came back from the rate button; the dialog then waits two
                    // days.
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("click_btn_to_rate_back_time_less_10_s", false)) {
                        // more than 2 days since coming back from the rate button
                        if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(activity).getLong("click_btn_to_rate_back_time", System.currentTimeMillis())) / 1000L > 172800L) {
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("other_show_mix_rate_dialog", true).apply();
                            RateDialogHelper.showRateDialog(activity, true);
                            // Clears the flag and restamps the time, so the next show goes through
                            // the else branch.
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("click_btn_to_rate_back_time_less_10_s", false).apply();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("click_btn_to_rate_back_time", System.currentTimeMillis()).apply();
                            return;
                        }
                        // Under two days, the run ends with no dialog and no stored value changed.
                        // With no back time stored, the default of now gives an elapsed time near
                        // zero, so it waits.
                        return;
                    } else {
                        // Without the flag the dialog is shown on every later run past 12 hours.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("other_show_mix_rate_dialog", true).apply();
                        RateDialogHelper.showRateDialog(activity, true);
                        return;
                    }
                } else {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
                    // Clearing this flag sends later shows through the every-run else branch
                    // instead of the two-day wait.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("click_btn_to_rate_back_time_less_10_s", false).apply();
                    return;
                }
            }
        }
    }
