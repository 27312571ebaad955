package com.facebook.adx.ads;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * A MoPub interstitial shown at most once every few hours.
 */
public class MopubFullscreen {
    private static final long INTERVAL_HOURS = 4;
    private static final String KEY_LAST_SHOW = "mopub_fullscreen_last_show";

    public static void ShowAdByHours(final Activity activity, String adUnitId) {
        long lastShow = PreferenceManager.getDefaultSharedPreferences(activity).getLong(KEY_LAST_SHOW, 0);
        if (System.currentTimeMillis() - lastShow < INTERVAL_HOURS * 60 * 60 * 1000) {
            return;
        }
        if (AdsApplication.mInterstitial != null) {
            AdsApplication.mInterstitial.destroy();
        }
        AdsApplication.mInterstitial = new MoPubInterstitial(activity, adUnitId);
        AdsApplication.mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (activity.isFinishing()) {
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply();
                interstitial.show();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                interstitial.destroy();
                AdsApplication.mInterstitial = null;
            }
        });
        AdsApplication.mInterstitial.load();
    }
}
