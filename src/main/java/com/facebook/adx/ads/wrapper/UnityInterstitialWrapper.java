/*
 * Wraps a Unity Ads interstitial for one placement id. The constructor adds a global Unity
 * listener that reports readiness, finish and errors. loadAd asks Unity to load the placement and
 * shows it as soon as it has loaded, through displayAdIfReady, so loading doubles as showing and
 * showAd does nothing. onDestroy removes the global listener; until then Unity keeps calling it.
 */
package com.facebook.adx.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;

public class UnityInterstitialWrapper implements AdWrapper {
    private Context context;

    private String placement;
    private LogAdsEvent logAdsEvent;
    private AdListener adListener;
    private IUnityAdsListener unityAdsListener;

    public UnityInterstitialWrapper(Context context, AdListener adListener, String placementId, From from) {
        this.context = context;

        this.adListener = adListener;
        this.placement = placementId;

        logAdsEvent = new LogAdsEvent(context, AdNetwork.UNITY, AdsType.FULL, from, placementId);

        // A global Unity listener is added per instance and removed in onDestroy. Unity calls it
        // for every placement, so ready and finish answer only for this one; an error names no
        // placement. adListener is not null-checked.
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                if (!placement.equals(placementId)) return;
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (!placement.equals(placementId)) return;
                adListener.onAdClosed();
                logAdsEvent.logClose();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        };
        UnityAds.addListener(unityAdsListener);

    }

    @Override
    public void loadAd() {
        // When the load completes, the listener is told the ad has loaded, an open is logged and
        // the ad is shown if Unity reports the placement ready; a failed load goes to onAdError
        // and is logged as an error.
        UnityAds.load(placement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

                adListener.onAdLoaded();

                logAdsEvent.logOpen();

                displayAdIfReady();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        });
    }

    /**
     * Nothing is shown when the placement is not ready; the context must be an Activity, or the
     * cast throws ClassCastException.
     */
    public void displayAdIfReady() {
        if (UnityAds.isReady(placement)) {
            UnityAds.show((Activity) context, placement);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // Readiness is read from UnityMonetization, not UnityAds, for the same placement id.
        return UnityMonetization.isReady(placement);
    }

    @Override
    public void onDestroy() {
        UnityAds.removeListener(unityAdsListener);
    }

    @Override
    public void showAd() {

    }
}
