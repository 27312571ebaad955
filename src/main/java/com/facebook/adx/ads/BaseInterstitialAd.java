package com.facebook.adx.ads;

import android.content.Context;

import com.facebook.adx.ads.wrapper.AdWrapper;
import com.facebook.adx.commons.AdUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interstitial waterfall over the networks of config "ad_fullscreen" ([{"network":..,"id":..}]):
 * loads them in order until one fills. With no config it asks the house network.
 */
public class BaseInterstitialAd implements AdListener {
    /**
     * Used when no config is found: one entry for network "MY", with no id.
     */
    static final String DEFAULT_NETWORK_LIST = "[{\"network\":\"MY\"}]";

    private Context context;
    private BaseAdListener baseAdListener;
    private AdWrapperManager<AdWrapper> adWrapperManager = new AdWrapperManager<>();
    private boolean mute = true;
    private boolean autoClose = true;

    public BaseInterstitialAd(Context context) {
        this.context = context;
    }

    public void setBaseAdListener(BaseAdListener baseAdListener) {
        this.baseAdListener = baseAdListener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void loadAd() {
        // Clearing makes every load restart the waterfall from the first network.
        adWrapperManager.clear();
        JSONArray networks = AdUtils.getNetworkList(context, "fullscreen", DEFAULT_NETWORK_LIST);
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            if (network != null) {
                adWrapperManager.add(AdNetwork.createInterstitialWrapper(context,
                        AdNetwork.getAdNetwork(network.optString("network")), network.optString("id", null), this, From.INAPP));
            }
        }
        adWrapperManager.sort();
        // An empty list reports straight through onAdError, which tells the caller when no next ad
        // exists.
        if (adWrapperManager.size() == 0) {
            onAdError();
        } else {
            adWrapperManager.currentAd().loadAd();
        }
    }

    public boolean isAdLoaded() {
        AdWrapper adWrapper = adWrapperManager.currentAd();
        // False before any load, or while the current network has not filled.
        return adWrapper != null && adWrapper.isAdLoaded();
    }

    public void showAd() {
        // Calling showAd before a fill does nothing.
        if (isAdLoaded()) {
            adWrapperManager.currentAd().showAd();
        }
    }

    @Override
    public void onAdLoaded() {
        // Each callback is skipped when no listener is set.
        if (baseAdListener != null) {
            baseAdListener.onAdLoaded();
        }
    }

    /** The current network had no fill: the next one loads; after the last, the caller hears. */
    @Override
    public void onAdError() {
        // nextAd moves the current position, so isAdLoaded and showAd then use whichever network
        // filled.
        AdWrapper next = adWrapperManager.nextAd();
        if (next != null) {
            next.loadAd();
        } else if (baseAdListener != null) {
            baseAdListener.onAdError();
        }
    }

    @Override
    public void onAdOpened() {
        if (baseAdListener != null) {
            baseAdListener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        if (baseAdListener != null) {
            baseAdListener.onAdClosed();
        }
    }
}
