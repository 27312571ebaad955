/*
 * Common contract for banner wrappers of either ad network.
 */
package com.facebook.adx.ads.wrapper;

import android.view.View;

public interface BannerAdWrapper {
    void setAdsize(AdSize adsize);

    View getAdView();

    void setTitleColor(int color);

    void loadAd();
}
