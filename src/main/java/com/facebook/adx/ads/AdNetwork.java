/*
 * Names the ad networks by the lowercase keys used in config and turns a network plus placement
 * into a concrete ad object. getAdNetwork maps a key back to its constant through toString. The
 * three factory methods read the "app_live" flag and choose an interstitial, banner or native
 * implementation. InterstitialAd is the interstitial fallback, while AdView and NativeAd are the
 * only banner and native results.
 */
package com.facebook.adx.ads;

import android.content.Context;

import com.facebook.adx.ads.view.AdView;
import com.facebook.adx.ads.view.InterstitialAd;
import com.facebook.adx.ads.view.NativeAd;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.AdWrapper;
import com.facebook.adx.ads.wrapper.AdmobInterstitialWrapper;
import com.facebook.adx.ads.wrapper.BannerAdWrapper;
import com.facebook.adx.ads.wrapper.FacebookInterstitialWrapper;
import com.facebook.adx.ads.wrapper.NativeWrapper;
import com.facebook.adx.ads.wrapper.UnityInterstitialWrapper;
import com.facebook.adx.ads.wrapper.banner.BannerInterstitialWrapper;
import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialWrapper;
import com.facebook.adx.ads.wrapper.web.WebInterstitialWrapper;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.ad.MonsterAdListener;

public enum AdNetwork {

    FB {
        @Override
        public String toString() {
            return "facebook";
        }
    },
    ADX {
        @Override
        public String toString() {
            return "admob";
        }
    },
    WEB {
        @Override
        public String toString() {
            return "web";
        }
    },
    UNITY {
        @Override
        public String toString() {
            return "unity";
        }
    },
    APPLOVIN {
        @Override
        public String toString() {
            return "applovin";
        }
    },
    VUNGLE {
        @Override
        public String toString() {
            return "vungle";
        }
    },
    AMAZON {
        @Override
        public String toString() {
            return "amazon";
        }
    },
    BANNER {
        @Override
        public String toString() {
            return "banner";
        }
    },
    NATIVE {
        @Override
        public String toString() {
            return "native";
        }
    },
    /**
     * MY keeps the default toString, so getAdNetwork matches it only by the exact text "MY".
     */
    MY;

    /**
     * Compares value with each constant's toString in turn. The match is case-sensitive, returns
     * null when nothing matches, and throws NullPointerException for a null value at equals.
     * Example: "admob" gives ADX, while "Admob" gives null.
     */
    public static AdNetwork getAdNetwork(String value) {
        for (AdNetwork adNetwork : AdNetwork.values()) {
            if (value.equals(adNetwork.toString())) {
                return adNetwork;
            }
        }
        return null;
    }

    // method creates the right kind of wrapper for the given parameters
    public static AdWrapper createInterstitialWrapper(Context context, AdNetwork adNetwork, String placementId, AdListener listener, From from) {
        // Defaults to true when the key is absent; only the FB and ADX branches depend on it.
        boolean isLive = AppConfig.getInstance(context).getBoolean("app_live", true);

        // FB needs both the Audience Network classes and live mode, and ADX needs only live mode.
        // When either test fails, no later branch matches that network, so control reaches the
        // final InterstitialAd. Example: ADX with app_live false ends at the default branch.
        if (adNetwork == FB && BaseAdsSdk.hasClassFacebookAudience() && isLive) {
            return new FacebookInterstitialWrapper(context, listener, placementId, from);
        } else if (adNetwork == ADX && isLive) {
            return new AdmobInterstitialWrapper(context, listener, placementId, from);
        } else if (adNetwork == WEB) {
            // The placement id fills both id slots of the web wrapper.
            return new WebInterstitialWrapper(context, listener, placementId, from, placementId);
        } else if (adNetwork == UNITY && BaseAdsSdk.hasClassUnity()) {
            // Unity ignores placementId and always uses the "fullscreen" placement; without the
            // Unity classes it falls to the default.
            return new UnityInterstitialWrapper(context, listener, "fullscreen", from);
        } else if (adNetwork == BANNER) {
            return new BannerInterstitialWrapper(context, listener, from, placementId);
        } else if (adNetwork == NATIVE) {
            return new NativeInterstitialWrapper(context, listener, from, placementId);
        } else {
            // Default for APPLOVIN, VUNGLE, AMAZON and MY, and for FB, ADX or UNITY when their
            // conditions above fail.
            return new InterstitialAd(context, placementId, listener, from);
        }
    }

    // method creates the right kind of wrapper for the given parameters
    public static BannerAdWrapper createBannerWrapper(Context context, AdNetwork adNetwork, String placementId, AdListener listener, AdSize adSize, int addIn) {
        // The result is discarded; every network and size gets an AdView, which reports to the
        // caller's listener.
        AppConfig.getInstance(context).getBoolean("app_live", true);

        AdView adView = new AdView(context, adSize, placementId);
        // Maps the view's callbacks onto the caller's AdListener: load success, load failure as
        // onAdError, and opened. Clicks are dropped and no close callback is wired. The listener
        // is captured, so it must be non-null by the time a callback fires.
        adView.setMonsterAdListener(new MonsterAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad() {
                listener.onAdError();
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClicked() {
            }
        });
        return adView;
    }

    // method creates the right kind of wrapper for the given parameters
    public static NativeWrapper createNativeWrapper(Context context, AdNetwork adNetwork, String placementId, AdListener listener, AdSize adSize) {
        AppConfig.getInstance(context).getBoolean("app_live", true);
        // As in the banner case, the flag read above has no effect and every network gets a
        // NativeAd, which receives the listener directly.
        return new NativeAd(context, placementId, listener, adSize);
    }
}
