/*
 * Leaves the image preview for the album screen from the top bar, and decides how to close from
 * the "is_select_image_from_gallery" preference. For the package variants that AppPackageUtils
 * lists, it may then show an ad dialog. That depends on a random draw, on the "is_remove_ad" and
 * "is_prime_month" flags, and on which of three slots is loaded; all three slots are requested
 * when none is. The activity's shared lastClickTime gives a 500 ms click guard.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AppPackageUtils;
import com.base.common.dialog.AdStatsLogger;
import com.camera.function.main.util.LogAnalytic;
import com.image.singleselector.util.FavoriteStore;
import com.mix.ad.AdManager;

final class TopBarAlbumClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    TopBarAlbumClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            LogAnalytic.onEvent(this.activity, "gallery_click_album");
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_select_image_from_gallery", false)) {
                // Sets the reload flag. The "reload_image_from_sdcard" broadcast is sent only if
                // the shown image changed or the item is a favorite, so an unchanged preview
                // closes quietly.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                if (this.activity.imageChanged || this.activity.isFavorite) {
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("reload_image_from_sdcard"));
                }
                this.activity.finish();
                // Passes no enter animation and R.anim.activity_out as the exit animation for the
                // closing preview.
                this.activity.overridePendingTransition(0, R.anim.activity_out);
            } else {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                // On this path, favoriteImages are written through FavoriteStore before finishing,
                // and the reload flag is cleared instead of set.
                FavoriteStore.save(this.activity, this.activity.favoriteImages);
                // No-transition variants keep the default animation; all others pass
                // R.anim.activity_in as the enter animation.
                if (AppPackageUtils.isNoTransitionPackage(this.activity.getPackageName())) {
                    this.activity.finish();
                } else {
                    this.activity.finish();
                    this.activity.overridePendingTransition(R.anim.activity_in, 0);
                }
            }
            // finish() above only schedules the close, so the activity is still available here as
            // the context for the ad dialog.
            if ((AppPackageUtils.isFirstAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isSecondAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isThirdAdPackage(this.activity.getPackageName())) || (AppPackageUtils.isNoTransitionPackage(this.activity.getPackageName()))) {
                // nextInt(n) == 0 holds with a chance of 1 in n. The default "1" always passes,
                // and "3" passes about one tap in three.
                int fb_show_interval_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1"));
                if (this.activity.random.nextInt(fb_show_interval_times) == 0) {
                    // When ads are removed or the prime-month flag is set, this tap neither shows
                    // an ad nor logs ad events.
                    if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
                            LogAnalytic.onEvent(this.activity, "main_click_album");
                            // The first loaded slot in the order "chaye3", "chaye", "chaye2" is
                            // shown with placement "album", and each show logs the same three
                            // events.
                            if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye3")) {
                                AdStatsLogger.showAdDialog(this.activity, "chaye3", "album");
                                LogAnalytic.onEvent(this.activity, "ad_album_show");
                                LogAnalytic.onEvent(this.activity, "ad_album_show_para", "have");
                                LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                            } else {
                                if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye")) {
                                    AdStatsLogger.showAdDialog(this.activity, "chaye", "album");
                                    LogAnalytic.onEvent(this.activity, "ad_album_show");
                                    LogAnalytic.onEvent(this.activity, "ad_album_show_para", "have");
                                    LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                                } else {
                                    if (AdManager.getInstance(this.activity.getApplicationContext()).isAdLoaded("chaye2")) {
                                        AdStatsLogger.showAdDialog(this.activity, "chaye2", "album");
                                        LogAnalytic.onEvent(this.activity, "ad_album_show");
                                        LogAnalytic.onEvent(this.activity, "ad_album_show_para", "have");
                                        LogAnalytic.onEvent(this.activity, "ad_show_para", "have");
                                    } else {
                                        // Nothing is ready, so the miss is logged and every slot
                                        // is requested so that a later tap can show one.
                                        LogAnalytic.onEvent(this.activity, "ad_album_show_para", "no");
                                        LogAnalytic.onEvent(this.activity, "ad_show_para", "no");
                                        AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye3");
                                        AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye");
                                        AdManager.getInstance(this.activity.getApplicationContext()).loadAd(this.activity, "chaye2");
                                        // With no stored time, the default of now makes the first
                                        // miss report "0". Otherwise, a gap of 20 400 ms gives 20
                                        // 400 / 1000 = 20, which is logged as "20".
                                        long ad_request_album_time = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_album_time", System.currentTimeMillis());
                                        String elapsedSeconds;
                                        // Seconds since the last request, capped at "31"
                                        if (((System.currentTimeMillis() - ad_request_album_time) / 1000) > 30) {
                                            elapsedSeconds = "31";
                                        } else {
                                            elapsedSeconds = String.valueOf((System.currentTimeMillis() - ad_request_album_time) / 1000);
                                        }
                                        LogAnalytic.onEvent(this.activity, "ad_album_showfail_request_time", elapsedSeconds);
                                        // Only misses write this time, so the next miss measures
                                        // from this one.
                                        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Recorded whether or not an ad was shown, which opens a new 500 ms window.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
