/*
 * Wraps an Audience Network banner behind BannerAdWrapper. The constructor sets up test mode
 * through AdsUtils and creates the AdView with the unit id and the mapped height. It also prepares
 * a listener that passes load results to the optional caller listener and logs each event. That
 * listener is attached only when loadAd builds the load config.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;

public class FacebookBannerWrapper implements BannerAdWrapper {
    private final String TAG = getClass().getSimpleName();
    private AdView adView;
    private com.facebook.ads.AdSize adSize;
    private Context context;
    private String adUnitId;
    private AdListener adListener;
    private com.facebook.ads.AdListener fbListener;
    private LogAdsEvent logAdsEvent;

    public FacebookBannerWrapper(Context context, final AdListener adListener, String adUnitId, AdSize adsize, int backgroundColor) {
        logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.BANNER, From.INAPP, adUnitId);
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        AdsUtils.initTestMode(context);

        adView = new AdView(context, adUnitId, getAdSizeFacebook(adsize));
        // Kept in a field rather than set on the view here, because it is supplied per load
        // through the load config.
        fbListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(adListener != null)
                    adListener.onAdError();
                logAdsEvent.logError(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(adListener != null)
                    adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                logAdsEvent.logImpression();
            }
        };
    }

    /**
     * SMALL maps to the 50-high banner and SIMPLE to the 90-high one. Every other value, null
     * included, maps to the 250-high rectangle.
     */
    private com.facebook.ads.AdSize getAdSizeFacebook(AdSize adSize) {
        if(adSize == AdSize.SMALL) return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        else if(adSize == AdSize.SIMPLE) return com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        else return com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
    }

    @Override
    public void setAdsize(AdSize adsize) {
        // Only updates the stored size. The AdView keeps the size it was created with.
        this.adSize = getAdSizeFacebook(adsize);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    public void loadAd() {
        // An exception thrown while starting the load is printed and swallowed, and the load is
        // then not logged. Later load errors arrive through onError instead.
        try {
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(fbListener).build());
            logAdsEvent.logLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
