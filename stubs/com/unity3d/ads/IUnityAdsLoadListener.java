package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' load callbacks (3.5 form).
 */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId);
}
