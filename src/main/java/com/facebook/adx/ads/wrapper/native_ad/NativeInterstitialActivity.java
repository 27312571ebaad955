/*
 * A full-screen activity filled by a BaseNativeAdView that uses InterstitialAdViewLayout on a
 * white background. The ad load starts once the view is the content view. Only an ad error has any
 * effect: it logs at wtf level and finishes the activity. The loaded, opened and closed callbacks
 * are left empty.
 */
package com.facebook.adx.ads.wrapper.native_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.adx.ads.BaseAdListener;
import com.facebook.adx.ads.BaseNativeAdView;
import com.facebook.adx.ads.view.InterstitialAdViewLayout;

public class NativeInterstitialActivity extends Activity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the wrapper's, start this
     * screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NativeInterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseNativeAdView baseNativeAdView = new BaseNativeAdView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseNativeAdView.setLayoutParams(layoutParams);
        baseNativeAdView.setCustomAdview(new InterstitialAdViewLayout(this));
        // The listener is attached before loadAd, so an error reported during the load still
        // closes the activity.
        baseNativeAdView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError() {
                Log.wtf("NativeInterstitialActivity", "onAdError");
                // Finishing on error leaves no empty white screen behind when the ad cannot be
                // shown.
                NativeInterstitialActivity.this.finish();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        baseNativeAdView.setBackgroundColor(Color.WHITE);
        setContentView(baseNativeAdView);
        baseNativeAdView.loadAd();
    }
}
