package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's interstitial (19.x form): a load reports no fill and nothing
 * is shown. Only a test may set {@link #testFill}: then a load succeeds and show reports the ad
 * opened (nothing is drawn).
 */
public class InterstitialAd {
    public static boolean testFill;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // This answers before loadAd returns, while the SDK calls back later.
        loaded = testFill;
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(LoadAdError.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded && adListener != null) {
            loaded = false;
            adListener.onAdOpened();
        }
    }
}
