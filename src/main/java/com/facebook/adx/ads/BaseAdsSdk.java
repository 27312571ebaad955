package com.facebook.adx.ads;

import com.facebook.adx.commons.ToolUtils;

/**
 * Which ad network SDKs this build carries.
 */
public class BaseAdsSdk {

    public static boolean hasClassFacebookAudience() {
        // Checks by class name, so the SDK need not be present at compile time.
        return ToolUtils.classExists("com.facebook.ads.InterstitialAd");
    }

    public static boolean hasClassUnity() {
        return ToolUtils.classExists("com.unity3d.ads.UnityAds");
    }
}
