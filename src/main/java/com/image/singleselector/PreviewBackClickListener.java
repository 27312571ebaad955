/*
 * Handles the preview's back button, which sends the "finish_activity" broadcast and closes this
 * activity; the path it takes depends on the "notification" preference. When that flag is set, it
 * also broadcasts "start_main_activity" and skips ads. Otherwise, for the package variants that
 * AppPackageUtils lists, it may first show an ad dialog from one of three slots, using a random
 * gate and the ad-removal and prime-month flags. A 500 ms guard on the activity's shared
 * lastClickTime drops rapid repeat taps.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AppPackageUtils;
import com.base.common.dialog.AdStatsLogger;
import com.camera.function.main.util.LogAnalytic;
import com.mix.ad.AdManager;

final class PreviewBackClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    PreviewBackClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            // On the "notification" path, the app is asked by local broadcast to start its main
            // activity after this one closes, and no ad is considered.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("notification", false)) {
                // Both broadcasts go through LocalBroadcastManager, so only receivers registered
                // in this app process get them. "finish_activity" is sent before finish() and
                // "start_main_activity" after it.
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("start_main_activity"));
            } else {
                if ((AppPackageUtils.isFirstAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isSecondAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isThirdAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isNoTransitionPackage(this.activity.getPackageName()))) {
                    // "fb_show_interval_times" sets the chance. With "2", nextInt(2) returns 0 or
                    // 1, so about half of the back taps reach the ad checks; the default "1" lets
                    // every tap through.
                    int fb_show_interval_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1"));
                    if (this.activity.random.nextInt(fb_show_interval_times) == 0) {
                        // Either the ad-removal flag or the prime-month flag suppresses the ad and
                        // all ad logging.
                        if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false)) {
                            if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
                                // Slots are tried in the order "chaye3", "chaye", "chaye2".
                                if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye3")) {
                                    // Shown with placement "preview_back". The three events logged
                                    // for a show are the same for every slot.
                                    AdStatsLogger.showAdDialog(this.activity, "chaye3", "preview_back");
                                    LogAnalytic.onEvent(this.activity, "ad_preview_back_show");
                                    LogAnalytic.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                    LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                                } else {
                                    if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye")) {
                                        AdStatsLogger.showAdDialog(this.activity, "chaye", "preview_back");
                                        LogAnalytic.onEvent(this.activity, "ad_preview_back_show");
                                        LogAnalytic.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                        LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                                    } else {
                                        if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye2")) {
                                            AdStatsLogger.showAdDialog(this.activity, "chaye2", "preview_back");
                                            LogAnalytic.onEvent(this.activity, "ad_preview_back_show");
                                            LogAnalytic.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                            LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                                        } else {
                                            // With no slot loaded, the miss is logged and all
                                            // three slots are requested for later taps.
                                            LogAnalytic.onEvent(this.activity, "ad_preview_back_show_para", "no");
                                            LogAnalytic.onEvent(this.activity, "ad_show_para", "no");
                                            AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye3");
                                            AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye");
                                            AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye2");
                                            // The first miss reports "0" because the default is
                                            // the current time. For example, 8 900 ms since the
                                            // last miss is logged as "8", and 45 s exceeds 30 and
                                            // is logged as "31".
                                            long ad_request_preview_back_time = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                            String elapsedSeconds;
                                            // Seconds since the last request, capped at "31"
                                            if (((System.currentTimeMillis() - ad_request_preview_back_time) / 1000) > 30) {
                                                elapsedSeconds = "31";
                                            } else {
                                                elapsedSeconds = String.valueOf((System.currentTimeMillis() - ad_request_preview_back_time) / 1000);
                                            }
                                            LogAnalytic.onEvent(this.activity, "ad_preview_back_showfail_request_time", elapsedSeconds);
                                            // Only misses update this timestamp; a shown ad leaves
                                            // it as it was.
                                            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs whether or not an ad dialog was shown, so a back tap on this path still
                // closes the preview.
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
            }
            // Set after either path, which starts a new 500 ms window.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
