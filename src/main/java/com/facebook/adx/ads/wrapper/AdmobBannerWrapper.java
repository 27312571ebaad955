/*
 * Wraps a Google Mobile Ads banner behind the BannerAdWrapper contract. The constructor builds the
 * AdView with its unit id, size and background colour. It also attaches a listener that passes
 * load success and failure to the caller's AdListener and records lifecycle events through a
 * LogAdsEvent for that unit. loadAd builds a request and starts loading. It adds the last network
 * location and the configured keywords only when AdsUtils.checkPermission passes. Results arrive
 * later through the listener.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.commons.ToolUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobBannerWrapper implements BannerAdWrapper {
    private final String TAG = getClass().getSimpleName();
    /**
     * Stored by setAdsize. The size the view actually uses is chosen once, in the constructor,
     * through getAdmobAdsize.
     */
    private AdSize adsize;
    private AdView adView;
    private Context context;
    private LogAdsEvent logAdsEvent;

    public AdmobBannerWrapper(Context context, final String adUnitId, final AdListener adListener, AdSize adsize, int backgroundColor) {
        this.context = context;
        // The logger is tagged as an in-app banner of the ADX network for this unit, and the
        // callbacks below report through it.
        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.BANNER, From.INAPP, adUnitId);
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdmobAdsize(adsize));
        adView.setBackgroundColor(backgroundColor);
        // The caller's listener may be null, so each forward to it is guarded. The logging calls
        // are not guarded.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adListener != null) adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(adListener != null) adListener.onAdError();
                Log.wtf(TAG, "onAdFailedToLoad Code: " + errorCode + " - " + adUnitId);
                logAdsEvent.logError(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                logAdsEvent.logClose();
            }

            @Override
            public void onAdOpened() {
                // For this banner, an open is recorded as a click.
                super.onAdOpened();
                logAdsEvent.logClick();
            }
        });



    }

    /**
     * SMALL gets a width-adaptive banner from getAdSize. Every other value, null included, gets
     * the 300x250 medium rectangle.
     */
    private com.google.android.gms.ads.AdSize getAdmobAdsize(AdSize adSize) {
        if(adSize == AdSize.SMALL) {
            return getAdSize();
        }
        else
            return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthpixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to density-independent pixels, truncating the
        // result. For example, 1080 px at density 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (widthpixels / density);

        // The adaptive size is used only when ToolUtils reports that this method exists in the
        // linked SDK. Otherwise the fixed standard banner size is returned.
        if(ToolUtils.checkMethodExists(com.google.android.gms.ads.AdSize.class, "getCurrentOrientationBannerAdSizeWithWidth")) {
            return com.google.android.gms.ads.AdSize.getCurrentOrientationBannerAdSizeWithWidth(context, adWidth);
        }
        else
            return com.google.android.gms.ads.AdSize.BANNER;
    }

    @Override
    public void setAdsize(AdSize adsize) {
        this.adsize = adsize;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void loadAd() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Any exception while gathering location or keywords is printed and swallowed. The request
        // is still sent with whatever was added before the failure.
        try {
            boolean isPermissionOKay = AdsUtils.checkPermission(context);
            if (isPermissionOKay) {
                LogUtils.log("Admob with location");
                // Uses the network provider's last known fix, which may be null. No fresh location
                // is requested.
                Location location = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                adRequest.setLocation(location);
                // The keyword config is a comma-separated list, so "a,b" adds "a" and "b". split
                // does not trim, so "a, b" adds " b" with its leading space.
                if(!AppConfig.getInstance(context).getString("keyword",null).isEmpty()) {
                    String keys = AppConfig.getInstance(context).getString("keyword",null);
                    if(keys.contains(",")) {
                        String[] keysarr = keys.split(",");
                        for(String key:keysarr) {
                            adRequest.addKeyword(key);
                        }
                    }else
                    {
                        adRequest.addKeyword(keys);
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        // The load runs whether or not location or keywords were added. The load event is logged
        // at request time, before any result arrives.
        adView.loadAd(adRequest.build());
        logAdsEvent.logLoad();
    }

}
