package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Mobile Ads SDK's unified native ad: the assets a loaded ad offers. The
 * stand-in loader never loads one.
 */
public abstract class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract void destroy();
}
