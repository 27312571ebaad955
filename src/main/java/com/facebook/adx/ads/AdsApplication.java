/*
 * Application subclass that starts ad services when the process starts. It initializes Google
 * Mobile Ads, optionally registers a test device, creates the app-open ad manager and then runs
 * the library's own start-up. It also exposes two static fields, a MoPub interstitial and a
 * dialog, that it does not set itself.
 */
package com.facebook.adx.ads;

import android.app.Application;
import android.app.Dialog;

import com.facebook.adx.Base;
import com.facebook.adx.commons.AppConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Arrays;
import java.util.List;

public class AdsApplication extends Application {
    /**
     * Held statically so the manager, which registers itself for activity and process callbacks,
     * stays referenced for the life of the process.
     */
    private static AppOpenManager appOpenManager;
    public static MoPubInterstitial mInterstitial;
    public static Dialog mDialogAds;

    @Override
    public void onCreate() {
        super.onCreate();

        // The completion callback is empty; nothing here waits for initialization before
        // continuing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        String testDevice = AppConfig.getInstance(this).getString("test_device", "");
        if (!testDevice.isEmpty()) {
            // The whole config string becomes a single test device id; it is not split.
            List<String> testDeviceIds = Arrays.asList(testDevice);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
        appOpenManager = new AppOpenManager(this);
        // The library's start-up: config, install referrer, push and billing state.
        Base.getInstance(this).init();
    }

}
