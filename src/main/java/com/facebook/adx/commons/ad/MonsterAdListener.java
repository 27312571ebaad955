package com.facebook.adx.commons.ad;

/**
 * Callbacks of a house ad view.
 */
public interface MonsterAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClicked();
}
