package com.facebook.adx.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.adx.ads.view.BaseAdView;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.NativeWrapper;
import com.facebook.adx.commons.AdUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native waterfall over the networks of config "ad_native": each network fills the custom ad
 * view (or its own), the next one is tried on an error, and the listener hears when none fills.
 * With no config it asks the house network.
 */
public class BaseNativeAdView extends FrameLayout implements AdListener {
    private AdWrapperManager<NativeWrapper> adWrapperManager = new AdWrapperManager<>();
    private BaseAdView customAdView;
    private BaseAdListener adListener;

    public BaseNativeAdView(Context context) {
        super(context);
    }

    public void setCustomAdview(BaseAdView customAdView) {
        this.customAdView = customAdView;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adWrapperManager.clear();
        AdSize adSize = customAdView != null ? customAdView.getAdSize() : AdSize.LARGER;
        JSONArray networks = AdUtils.getNetworkList(getContext(), "native", BaseInterstitialAd.DEFAULT_NETWORK_LIST);
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            if (network != null) {
                adWrapperManager.add(AdNetwork.createNativeWrapper(getContext(),
                        AdNetwork.getAdNetwork(network.optString("network")), network.optString("id", null), this, adSize));
            }
        }
        adWrapperManager.sort();
        if (adWrapperManager.size() == 0) {
            onAdError();
        } else {
            load(adWrapperManager.currentAd());
        }
    }

    private void load(NativeWrapper nativeWrapper) {
        BaseAdView adView = customAdView != null ? customAdView : nativeWrapper.getAdView();
        if (adView.getParent() == null) {
            removeAllViews();
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        nativeWrapper.loadAd(adView);
    }

    @Override
    public void onAdLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError() {
        NativeWrapper next = adWrapperManager.nextAd();
        if (next != null) {
            load(next);
        } else if (adListener != null) {
            adListener.onAdError();
        }
    }

    @Override
    public void onAdOpened() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
