/*
 * Wraps a Google Mobile Ads interstitial and also acts as that interstitial's own SDK listener, so
 * the callback methods here receive the SDK events directly. Callers are expected to call loadAd,
 * check isAdLoaded, then call showAd. Each stage and callback is reported to a LogAdsEvent for
 * full-screen ads from the given source. Load results and open and close events are also passed to
 * the optional caller listener.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialWrapper extends com.google.android.gms.ads.AdListener
        implements AdWrapper {
    private final String TAG = getClass().getSimpleName();
    private InterstitialAd interstitialAd;
    private Context context;
    private com.facebook.adx.ads.AdListener adListener;
    private String adUnitId;
    private LogAdsEvent logAdsEvent;

    public AdmobInterstitialWrapper(Context context, com.facebook.adx.ads.AdListener adListener, String adUnitId, From from) {
        this.context = context;
        this.adListener = adListener;
        interstitialAd = new InterstitialAd(context);
        LogUtils.log(adUnitId);
        interstitialAd.setAdUnitId(adUnitId);
        // Registering this object is what makes the overridden callbacks below run for this
        // interstitial.
        interstitialAd.setAdListener(this);
        this.adUnitId = adUnitId;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.FULL, from, adUnitId);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadAd() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Builds the request the same way as the banner: location and comma-separated keywords are
        // added only with permission. Any exception there is swallowed, so the load still
        // proceeds.
        try {
            boolean isPermissionOKay = AdsUtils.checkPermission(context);
            if (isPermissionOKay) {
                LogUtils.log("Admob with location");
                Location location = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                adRequest.setLocation(location);
                if(!AppConfig.getInstance(context).getString("keyword",null).isEmpty()) {
                    String keys = AppConfig.getInstance(context).getString("keyword",null);
                    if(keys.contains(",")) {
                        String[] keysarr = keys.split(",");
                        for(String key:keysarr) {
                            adRequest.addKeyword(key);
                        }
                    }else
                    {
                        adRequest.addKeyword(keys);
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd(adRequest.build());
        logAdsEvent.logLoad();
        Log.wtf("showFull","loadAd " + TAG );

        LogUtils.log("G - LoadAds");
    }

    @Override
    public void showAd() {
        // The open is logged right after show is called, not from an SDK callback. isAdLoaded is
        // not checked here.
        interstitialAd.show();
        logAdsEvent.logOpen();
        LogUtils.log("G - ShowAds ");
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        LogUtils.log("G " + errorCode);
        if(adListener != null) adListener.onAdError();
        logAdsEvent.logError(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.wtf("showFull",TAG + " onAdLoaded " + adUnitId);
        if(adListener != null) adListener.onAdLoaded();
        logAdsEvent.logRequestSuccess();
        LogUtils.log("G - onAdLoaded");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // For this interstitial, leaving the app is what gets logged as a click.
        logAdsEvent.logClick();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if(adListener != null) {
            adListener.onAdClosed();
        }
        logAdsEvent.logClose();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if(adListener != null) {
            adListener.onAdOpened();
        }
        // The impression is logged when the SDK reports that the ad opened.
        logAdsEvent.logImpression();
    }
}
