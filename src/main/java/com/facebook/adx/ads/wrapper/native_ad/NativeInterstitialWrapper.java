/*
 * Fits the native interstitial into AdWrapper. loadAd reports loaded immediately and isAdLoaded is
 * always true, so no ad is fetched ahead of time. showAd logs request success, open and
 * impression, then launches NativeInterstitialActivity, which loads the native ad itself.
 */
package com.facebook.adx.ads.wrapper.native_ad;

import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdWrapper;

public class NativeInterstitialWrapper implements AdWrapper {
    private Context context;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;
    public NativeInterstitialWrapper(Context context, AdListener adListener, From from, String adUnitId) {
        this.context = context;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.NATIVE, AdsType.FULL, from, adUnitId);
    }

    @Override
    public void loadAd() {
        // This fires synchronously inside loadAd and needs a non-null adListener.
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        // These events are logged at launch time, before the activity has loaded or shown
        // anything.
        logAdsEvent.logRequestSuccess();
        logAdsEvent.logOpen();
        logAdsEvent.logImpression();
        NativeInterstitialActivity.launch(context);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void onDestroy() {

    }
}
