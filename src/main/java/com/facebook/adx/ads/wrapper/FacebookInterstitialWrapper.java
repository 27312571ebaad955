/*
 * Wraps one Facebook interstitial ad behind the AdWrapper interface and turns SDK callbacks into
 * AdListener calls and LogAdsEvent records. The constructor creates the InterstitialAd and the
 * logger for one unit id. loadAd starts the request with this object as the SDK listener, and the
 * SDK then calls the on… methods below, which report load, error, display, dismissal and clicks.
 * showAd shows the ad and logs an open, isAdLoaded asks the SDK, and onDestroy releases the ad.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.commons.LogUtils;

public class FacebookInterstitialWrapper implements AdWrapper, InterstitialAdListener {
    private final String TAG = this.getClass().getSimpleName();

    private InterstitialAd interstitialAd;
    InterstitialAdListener interstitialAdListener;

    private LogAdsEvent logAdsEvent;
    private AdListener adListener;

    public FacebookInterstitialWrapper(Context context, AdListener adListener, String unitId, From from) {
        this.adListener = adListener;
        AdsUtils.initTestMode(context);

        interstitialAd = new InterstitialAd(context, unitId);

        // A bare listener; loadAd registers this class's own callbacks, which also log and report
        // closing.
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onAdError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adListener.onAdOpened();
            }
        };

        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.FULL, from, unitId);
    }

    @Override
    public void loadAd() {
        // The SDK callbacks for this request go to this class, which logs them and reports closing.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this)
                .build());
        logAdsEvent.logLoad();

        LogUtils.log("Fb - LoadAds");
    }

    @Override
    public void showAd() {
        // showAd does not check isAdLoaded itself, so the caller checks it first; the open is
        // logged right after the show call, whatever the SDK does with it.
        interstitialAd.show();
        logAdsEvent.logOpen();
        LogUtils.log("Fb - LoadAds");
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * A display is passed to the listener as an open and logged as the impression;
     * onLoggingImpression below logs nothing, so impressions are counted only here.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (adListener!=null)
            adListener.onAdOpened();
        logAdsEvent.logImpression();
    }

    /**
     * Dismissal is the only path on which the listener hears onAdClosed, and it is logged as a
     * close.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adListener!=null)
            adListener.onAdClosed();
        logAdsEvent.logClose();
    }

    /**
     * An error goes to the listener, and the SDK's numeric error code is what gets logged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (adListener!=null)
            adListener.onAdError();

        LogUtils.log("Fb "+adError.getErrorMessage() + " " + adError.getErrorMessage());
        logAdsEvent.logError(adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (adListener!=null)
            adListener.onAdLoaded();
        logAdsEvent.logRequestSuccess();
    }

    /**
     * Clicks are logged but not passed on to the listener.
     */
    @Override
    public void onAdClicked(Ad ad) {

        logAdsEvent.logClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
