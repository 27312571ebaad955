package com.facebook.adx.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.adx.commons.ad.MonsterAd;

/**
 * Full-screen host of a house interstitial: the ad passed in, laid out by
 * InterstitialAdViewLayout, whose close button finishes this screen after its countdown.
 */
public class InterstitialAdActivity extends Activity {
    static final String EXTRA_AD = "ad";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MonsterAd monsterAd = getIntent().getParcelableExtra(EXTRA_AD);
        if (monsterAd == null) {
            finish();
            return;
        }
        InterstitialAdViewLayout layout = new InterstitialAdViewLayout(this);
        setContentView(layout);
        layout.showAd(monsterAd);
        layout.getAdActionView().setOnClickListener((View v) -> monsterAd.goBrowser(this));
    }
}
