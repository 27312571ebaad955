package com.facebook.adx.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.BannerAdWrapper;
import com.facebook.adx.commons.AdUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner waterfall over the networks of config "ad_banner": shows the first network's banner
 * view and moves to the next one when it reports an error. With no config it asks the house
 * network.
 */
public class BaseAdView extends FrameLayout implements AdListener {
    /**
     * Holds the waterfall's networks and the position of the current one.
     */
    private AdWrapperManager<BannerAdWrapper> adWrapperManager = new AdWrapperManager<>();
    private AdSize adSize = AdSize.SMALL;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        // Clearing first makes a reload start again from the first network.
        adWrapperManager.clear();
        JSONArray networks = AdUtils.getNetworkList(getContext(), "banner", BaseInterstitialAd.DEFAULT_NETWORK_LIST);
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            if (network != null) {
                adWrapperManager.add(AdNetwork.createBannerWrapper(getContext(),
                        AdNetwork.getAdNetwork(network.optString("network")), network.optString("id", null), this, adSize, 0));
            }
        }
        // Sorted before the first banner is shown.
        adWrapperManager.sort();
        show(adWrapperManager.currentAd());
    }

    private void show(BannerAdWrapper adWrapper) {
        // The previous banner is removed before the next one is attached.
        removeAllViews();
        if (adWrapper != null) {
            View adView = adWrapper.getAdView();
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            adWrapper.loadAd();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError() {
        // When no network is left, nothing more is tried.
        if (adWrapperManager.hasNext()) {
            show(adWrapperManager.nextAd());
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
