/*
 * Fits WebInterstitialActivity into AdWrapper. loadAd reports done immediately and isAdLoaded is
 * always true, because the page only loads once the activity opens. showAd logs open and
 * impression, but not request success as the banner and native wrappers do, then launches the
 * activity with the stored url. adUnitId is used only to tag the log events.
 */
package com.facebook.adx.ads.wrapper.web;

import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdWrapper;

public class WebInterstitialWrapper implements AdWrapper {
    private Context context;
    private String url;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public WebInterstitialWrapper(Context context, AdListener adListener, String url, From from, final String adUnitId) {
        this.context = context;
        this.url = url;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.WEB, AdsType.FULL, from, adUnitId);
    }

    @Override
    public void loadAd() {
        // This fires synchronously and needs a non-null adListener.
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        logAdsEvent.logOpen();
        logAdsEvent.logImpression();
        // The url given at construction is passed on unchanged and becomes the page the activity
        // loads.
        WebInterstitialActivity.launch(context, url);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void onDestroy() {

    }
}
