/*
 * Static helpers. One runs a single flow that loads a new interstitial, shows it behind a loading
 * dialog and forwards its callbacks to an optional listener; it does nothing when ads are removed.
 * The others check the location permission and set up Audience Network test mode.
 */
package com.facebook.adx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.adx.commons.AppConfig;

public class AdsUtils {

    public static void showFullScreenAds(final Activity activity) {
        showFullScreenAds(activity, null);
    }

    /**
     * Loads an interstitial and shows it behind a loading dialog.
     */
    public static void showFullScreenAds(final Activity activity, final BaseAdListener adListener) {
        if (AppConfig.getInstance(activity).isRemoveAds()) {
            return;
        }

        final LoadingAdsDialog loadingAdsDialog = new LoadingAdsDialog(activity);

        final BaseInterstitialAd interstitialAd = new BaseInterstitialAd(activity);
        interstitialAd.setBaseAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded() {
                // isDestroyed() exists only from API 17, so the version test runs first. On older
                // devices, or with a destroyed activity, the loaded ad is never shown and the
                // caller's onAdLoaded is not called.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                        || activity.isDestroyed()) {
                    return;
                }
                loadingAdsDialog.show();
                loadingAdsDialog.setCancelable(true);

                Handler handler = new Handler();
                // The ad shows 1 s after the dialog appears, while the caller's onAdLoaded fires
                // right away, before the ad is visible.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.showAd();
                    }
                }, 1000);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                if (adListener != null) {
                    adListener.onAdError();
                }
            }

            @Override
            public void onAdOpened() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
                Handler handler = new Handler();
                // The dialog stays up for 500 ms after the ad opens, then closes unless the
                // activity is gone.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                                || activity.isDestroyed()) {
                            return;
                        }
                        loadingAdsDialog.dismiss();
                    }
                }, 500);

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                // Closes a dialog that is still on screen when the ad closes, with the same
                // destroyed-activity guard.
                if (loadingAdsDialog != null && loadingAdsDialog.isShowing()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                            || activity.isDestroyed()) {
                        return;
                    }
                    loadingAdsDialog.dismiss();
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Kiểm tra quyền truy cập
     */
    public static boolean checkPermission(Context context) {
        // True only when fine location permission is granted to the calling process or to this
        // app.
        return context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Enables Audience Network test settings when the app is in test mode.
    public static void initTestMode(Context context) {
        if (AppConfig.getInstance(context).isTestMode()) {
            AdSettings.isTestMode(context);
            AdSettings.setDebugBuild(true);
            // Together with setDebugBuild(true), this mode makes integration errors crash the app.
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        }
    }
}
