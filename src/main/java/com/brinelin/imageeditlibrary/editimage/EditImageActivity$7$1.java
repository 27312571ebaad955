package com.brinelin.imageeditlibrary.editimage;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.helper.ExitHelper;
import com.base.common.dialog.AdStatsLogger;
import com.base.common.dialog.PackageVariants;
import com.camera.function.main.util.LogAnalytic;
import com.mix.ad.AdManager;

final class EditImageActivity$7$1 implements View.OnClickListener {
    final EditImageActivity$7 parent;

    EditImageActivity$7$1(EditImageActivity$7 parent) {
        this.parent = parent;
    }

    /**
     * The activity exits on every path; ads and logging only happen before the exit.
     */
    @Override
    public final void onClick(View view) {

        if (PackageVariants.isMainVariant(parent.activity.getPackageName()) || PackageVariants.isSecondVariant(parent.activity.getPackageName())) {
            // The interval is stored as a string. A non-numeric value throws
            // NumberFormatException, and a value of 0 or less makes nextInt throw.
            int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(parent.activity)
                .getString("fb_show_interval_times", "1"));
            // An ad is attempted with a chance of 1 in i, and only when neither the remove-ad flag
            // nor the monthly prime flag is set. For example, i = 3 gives roughly one attempt in
            // three clicks.
            if (parent.activity.random.nextInt(i) == 0 && !PreferenceManager.getDefaultSharedPreferences(
                parent.activity).getBoolean("is_remove_ad", false) && !PreferenceManager
                .getDefaultSharedPreferences(parent.activity).getBoolean("is_prime_month", false)) {
                // Placements are tried in a fixed order, chaye3, then chaye, then chaye2, and only
                // the first loaded one is shown.
                if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye3")) {
                    AdStatsLogger.showAdDialog(parent.activity, "chaye3", "edit");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                    LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                } else if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye")) {
                    AdStatsLogger.showAdDialog(parent.activity, "chaye", "edit");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                    LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                } else if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye2")) {
                    AdStatsLogger.showAdDialog(parent.activity, "chaye2", "edit");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                    LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                } else {
                    LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "no");
                    LogAnalytic.onEvent(parent.activity, "ad_show_para", "no");
                    // When nothing is loaded, all three placements are requested again so a later
                    // exit may have one ready.
                    AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye3");
                    AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye");
                    AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye2");
                    // On the first failure the default is the current time, so the logged gap is 0
                    // seconds. Gaps over 30 seconds are all reported as "31"; for example, a
                    // 45-second gap logs "31".
                    long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(parent.activity).getLong("ad_request_edit_time", System.currentTimeMillis());
                    LogAnalytic.onEvent(parent.activity, "ad_edit_showfail_request_time",
                            (System.currentTimeMillis() - lastRequestTime) / 1000L > 30L ? "31"
                                    : String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L));
                    PreferenceManager.getDefaultSharedPreferences(parent.activity).edit()
                            .putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
                }
                ExitHelper.exit(parent.activity);
            } else {
                ExitHelper.exit(parent.activity);
            }
        } else {
            ExitHelper.exit(parent.activity);
        }
    }
}
