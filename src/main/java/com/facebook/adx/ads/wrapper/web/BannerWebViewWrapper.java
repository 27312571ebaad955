/*
 * Exposes BannerWebView through BannerAdWrapper. The constructor builds the view and gives it the
 * id and listener. getAdView hands the view to the caller to place, and loadAd starts the page.
 * The size and title-colour setters have no effect, since the view measures itself as 16:9.
 */
package com.facebook.adx.ads.wrapper.web;

import android.content.Context;
import android.view.View;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.BannerAdWrapper;

public class BannerWebViewWrapper implements BannerAdWrapper {

    private BannerWebView bannerWebView;

    public BannerWebViewWrapper(Context context, String adUnitId, AdListener adListener) {
        bannerWebView = new BannerWebView(context);
        // The id is set before any loadAd call, which uses it as the page address.
        bannerWebView.setAdUnitId(adUnitId);
        bannerWebView.setAdListener(adListener);
    }

    @Override
    public View getAdView() {
        return bannerWebView;
    }

    @Override
    public void loadAd() {
        bannerWebView.loadAd();
    }

    @Override
    public void setAdsize(AdSize adsize) {

    }

    @Override
    public void setTitleColor(int color) {

    }
}
