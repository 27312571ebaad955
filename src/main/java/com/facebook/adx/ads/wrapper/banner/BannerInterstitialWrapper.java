/*
 * Fits the banner interstitial into AdWrapper. Nothing is fetched ahead of time: loadAd reports
 * loaded immediately and isAdLoaded is always true, so showAd may be called at any point. showAd
 * logs request success, open and impression, then launches BannerInterstitialActivity, which does
 * the actual ad loading.
 */
package com.facebook.adx.ads.wrapper.banner;

import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdWrapper;

public class BannerInterstitialWrapper implements AdWrapper {
    private AdListener adListener;
    private Context context;
    private LogAdsEvent logAdsEvent;
    public BannerInterstitialWrapper(Context context, AdListener adListener, From from, String tag) {
        this.context = context;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.BANNER, AdsType.FULL, from, tag);
    }

    @Override
    public void loadAd() {
        // The callback fires synchronously inside loadAd. adListener is used without a null check.
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        // All three events are logged before the activity starts, so they record the launch rather
        // than an ad confirmed on screen.
        logAdsEvent.logRequestSuccess();
        logAdsEvent.logOpen();
        logAdsEvent.logImpression();
        BannerInterstitialActivity.launch(context);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void onDestroy() {

    }
}
