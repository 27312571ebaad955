package com.facebook.adx.ads.view;

import android.content.Context;
import android.content.Intent;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdWrapper;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.ad.MonsterAdLoader;

/**
 * House interstitial: loads a MonsterAd for the placement and shows it full screen in
 * InterstitialAdActivity.
 */
public class InterstitialAd implements AdWrapper, MonsterAdLoader.OnLoadMonsterAdListener {
    private Context context;
    private String placementId;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;
    private MonsterAd monsterAd;

    public InterstitialAd(Context context, String placementId, AdListener adListener, From from) {
        this.context = context;
        this.placementId = placementId;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.MY, AdsType.FULL, from, placementId);
    }

    @Override
    public void loadAd() {
        new MonsterAdLoader.Builder(context)
                .setOnLoadMonsterAdListener(this)
                .setAdType("fullscreen").setPlacementId(placementId).build()
                .loadMonsterAd();
        logAdsEvent.logLoad();
    }

    @Override
    public void showAd() {
        if (monsterAd == null) {
            return;
        }
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.putExtra(InterstitialAdActivity.EXTRA_AD, monsterAd);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        logAdsEvent.logOpen();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return monsterAd != null;
    }

    @Override
    public void onDestroy() {
        monsterAd = null;
    }

    @Override
    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
        this.monsterAd = monsterAd;
        logAdsEvent.logRequestSuccess();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onLoadMonsterAdFail() {
        logAdsEvent.logError();
        if (adListener != null) {
            adListener.onAdError();
        }
    }
}
