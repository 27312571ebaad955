/*
 * Shows a Google Mobile Ads app-open ad whenever the app as a whole comes to the foreground. The
 * constructor takes the ad unit from config, or a fixed one in test mode, and decides whether the
 * user's country is targeted. It registers for activity callbacks, which track the activity to
 * show on, and for process lifecycle events, which call onStart(). Each foreground either shows a
 * cached ad under 4 hours old or starts a load, so the first foreground after launch only loads.
 */
package com.facebook.adx.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"target":"us, ca, uk, fr, nl, au, it","network_list":[{"network":"admob","id":"ca-app-pub-0000000000000000/0000000000"}]}
 */

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Stays empty when no "admob" entry is found, which makes fetchAd() return without loading.
     */
    private String AD_UNIT_ID = "";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AdsApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private long loadTime = 0;
    /**
     * Static, so it is shared by every instance; set when an ad shows and cleared when it is
     * dismissed.
     */
    private static boolean isShowingAd = false;
    /**
     * Cleared by a target country mismatch or a config parse error; test mode keeps it true.
     */
    private boolean canShowAd = true;

    public AppOpenManager(AdsApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Test mode returns before config parsing, so target countries are not checked.
        if (AppConfig.getInstance(myApplication).isTestMode()) {
            canShowAd = true;
            AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
            LogUtils.log("Show Ad Test Mode: " + AD_UNIT_ID);
            return;
        }

        String jsonString = AppConfig.getInstance(myApplication).getString("ad_adopen", "");
        String country = AppConfig.getInstance(myApplication).getCountry();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject.has("target")) {
                String target = jsonObject.getString("target");
                // Plain case-sensitive substring test on the target text: country "us" matches
                // "us, ca, uk".
                if (!target.contains(country)) {
                    canShowAd = false;
                }
            }

            JSONArray jsonArray = jsonObject.getJSONArray("network_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject networkJsonObject = jsonArray.getJSONObject(i);

                String network = networkJsonObject.getString("network");
                // Only the first "admob" entry is used; a target mismatch above still keeps the ad
                // from showing.
                if (network.equals("admob")) {
                    AD_UNIT_ID = networkJsonObject.getString("id");
                    break;
                }
            }
        } catch (JSONException e) {
            // A missing or malformed config, or a missing network_list, ends here and disables the
            // ad for this manager's lifetime.
            canShowAd = false;
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Triggered by the process ON_START event, which fires when the app as a whole comes to
        // the foreground, not on every activity start.
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    public void fetchAd() {
        // Returns early while a fresh ad is cached. Otherwise it starts an async load whose
        // callback stores the ad and its time, and each call made before that finishes starts
        // another load.
        if (isAdAvailable()) {
            return;
        }
        if (AD_UNIT_ID.isEmpty()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // This time drives the 4-hour freshness check in isAdAvailable().
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.log("##error: " + loadAdError.getMessage());
                    }
                };
        AdRequest request = getAdRequest();
        LogUtils.log("Show Ad Open Unit: " + AD_UNIT_ID);
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdIfAvailable() {
        if (AppConfig.getInstance(myApplication).isRemoveAds()) {
            return;
        }
        // The text "false" under ad_open disables app-open ads; any other value, or none, leaves
        // them on.
        if (AppConfig.getInstance(myApplication).getString("ad_open", "").equals("false")) {
            return;
        }

        if (!canShowAd) {
            return;
        }

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // On a show failure the ad is kept and isShowingAd is unchanged, so a
                            // later foreground retries the same ad.
                            LogUtils.log("#error: " + adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // Shows on the activity recorded by the lifecycle callbacks below.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            // Reached when an ad is already on screen or none is fresh; a load starts, which
            // returns at once while a fresh ad is still cached.
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity that ads are shown on.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the current activity.
        currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad older than 4 hours counts as unavailable, so the next foreground loads a
        // replacement.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With loadTime 0 the difference is the whole epoch time, so no ad counts as fresh. Four
        // hours is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 14,399,999 ms ago still passes.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = DateUtils.HOUR_IN_MILLIS;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
