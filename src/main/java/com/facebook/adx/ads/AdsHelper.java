/*
 * Shows an interstitial when a named user action happens, but only once that action's minimum gap
 * since its last ad has passed. The constructor reads per-action gaps from config. loadAds() must
 * run first to create and load the shared interstitial, and each show reloads a new one. Last-show
 * times persist in AppConfig per action name, so gaps hold across restarts.
 */
package com.facebook.adx.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsHelper {
    private final String TAG = getClass().getSimpleName();

    private static AdsHelper adsHelper;
    private Context context;

    private Map<String, ActionAdsConfig> actionsShowAds = new HashMap<>();
    private BaseInterstitialAd interstitialAd;

    /**
     * Lazy singleton: the first caller's context is reduced to its application context, and later
     * context arguments are ignored.
     */
    public static synchronized AdsHelper getInstance(Context context) {
        if (adsHelper == null) {
            adsHelper = new AdsHelper(context);
        }
        return adsHelper;
    }

    /**
     * Reads the action configs, each of the form
     * {
     * "name": ...,
     * "type": "action",
     * "min_time": ...
     * }
     */
    private AdsHelper(Context context) {
        this.context = context.getApplicationContext();
        try {
            String jsonStr = AppConfig.getInstance(context).getConfigActivityAd();
            LogUtils.log(jsonStr);
            // Any parse failure, including an entry missing name or min_time, leaves the loop
            // through the catch below. Entries stored before it stay; later ones are lost.
            JSONArray jsonArray = new JSONArray(jsonStr);

            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                long minTime = jsonObject.getLong("min_time");

                // Entries without a type, or with any other type, are skipped; a repeated name
                // keeps the last entry.
                if (jsonObject.has("type") && jsonObject.getString("type").equals("action")) {
                    actionsShowAds.put(name, new ActionAdsConfig(name, minTime));
                }
            }
        } catch (Exception e) {
        }
    }

    public void loadAds() {
        if (actionsShowAds == null || AppConfig.getInstance(context).isRemoveAds()) {
            return;
        }
        // Each call replaces the shared interstitial with a new one. Its listener is empty, so
        // load state is only read through isAdLoaded().
        interstitialAd = new BaseInterstitialAd(context);
        interstitialAd.setMute(false);
        interstitialAd.setAutoClose(false);
        interstitialAd.setBaseAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        interstitialAd.loadAd();
    }

    public void showAdsIfMatchAction(final String actionName) {
        final ActionAdsConfig actionAdsConfig = actionsShowAds.get(actionName);

        // interstitialAd is only set by loadAds(); before that no ad is shown.
        if (actionAdsConfig == null || !matchTime(actionAdsConfig) || AppConfig.getInstance(context).isRemoveAds() || interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        // The dialog covers the 500 ms before the ad shows and is dismissed at 1000 ms. Handler()
        // binds to the calling thread's looper, so this must run on a looper thread such as the
        // main thread.
        final LoadingAdsDialog loadingAdsDialog = new LoadingAdsDialog(context);

        loadingAdsDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field before loadAds() replaces it, so the loaded ad is shown and a
                // new one then starts loading.
                interstitialAd.showAd();
                actionAdsConfig.saveLastTimeShowAd();
                loadAds();
                loadingAdsDialog.setCancelable(true);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingAdsDialog != null) {
                    loadingAdsDialog.dismiss();
                }
            }
        }, 1000);
    }

    private boolean matchTime(ActionAdsConfig actionAdsConfig) {
        // Strictly greater: with min_time 60000 and a last show at t, the action qualifies from t
        // + 60001 ms. A never-shown action has a stored time of 0, so it qualifies at once.
        return System.currentTimeMillis() - actionAdsConfig.lastTimeShowAds > actionAdsConfig.minTime;
    }

    private class ActionAdsConfig {
        /**
         * Stored as this prefix plus the action name, so each action keeps its own last-show time.
         */
        private final String KEY_LAST_TIME_SHOW_AD = "last_time_show_ad_action";
        public String name;
        public long minTime;
        public long lastTimeShowAds;

        public ActionAdsConfig(String name, long minTime) {
            this.name = name;
            this.minTime = minTime;
            this.lastTimeShowAds = AppConfig.getInstance(AdsHelper.this.context).getLong(KEY_LAST_TIME_SHOW_AD + name, 0);
        }

        public void saveLastTimeShowAd() {
            this.lastTimeShowAds = System.currentTimeMillis();
            AppConfig.getInstance(AdsHelper.this.context).putLong(KEY_LAST_TIME_SHOW_AD + name, lastTimeShowAds);
        }
    }
}
