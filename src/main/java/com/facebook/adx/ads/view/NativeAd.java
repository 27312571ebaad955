package com.facebook.adx.ads.view;

import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.NativeWrapper;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.ad.MonsterAdLoader;

/**
 * House native ad: loads a MonsterAd of the wrapper's size for the placement and fills the view
 * it is given.
 */
public class NativeAd extends NativeWrapper {

    public NativeAd(Context context, String placementId, AdListener adListener, AdSize adSize) {
        super(context, placementId, adListener, adSize);
    }

    // Runs inside the super constructor, before this class's fields exist: nothing to build.
    @Override
    public void init() {
    }

    @Override
    public void loadAd(final BaseAdView adView) {
        final LogAdsEvent logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.MY, AdsType.NATIVE, From.INAPP, getUnitId());
        new MonsterAdLoader.Builder(getContext())
                .setAdType(getAdSize().toString()).setPlacementId(getUnitId())
                .setOnLoadMonsterAdListener(new MonsterAdLoader.OnLoadMonsterAdListener() {
                    @Override
                    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
                        logAdsEvent.logRequestSuccess();
                        adView.showAd(monsterAd);
                        if (getAdListener() != null) {
                            getAdListener().onAdLoaded();
                        }
                    }

                    @Override
                    public void onLoadMonsterAdFail() {
                        logAdsEvent.logError();
                        if (getAdListener() != null) {
                            getAdListener().onAdError();
                        }
                    }
                }).build().loadMonsterAd();
        logAdsEvent.logLoad();
    }

    // The ad is shown as soon as it loads.
    @Override
    public void showAd() {
    }
}
