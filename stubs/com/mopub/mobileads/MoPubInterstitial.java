package com.mopub.mobileads;

import android.app.Activity;

/**
 * Stand-in for MoPub's interstitial: no ad network is reachable here, so every load reports no
 * fill to its listener and nothing is shown.
 */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once inside load() with no request, unlike MoPub.
     */
    public void load() {
        if (listener != null) {
            listener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    public void show() {
    }

    public void destroy() {
    }
}
