package com.facebook.adx.ads.wrapper;

/**
 * One network's interstitial, as the waterfall drives it.
 */
public interface AdWrapper {
    void loadAd();

    void showAd();

    boolean isAdLoaded();

    void onDestroy();
}
