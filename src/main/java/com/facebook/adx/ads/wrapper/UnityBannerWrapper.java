/*
 * Wraps a Unity Ads BannerView for one placement, sized to the screen width in dp, and forwards
 * its listener callbacks to an AdListener. The constructor builds the view and its listener,
 * getAdView hands the view to the host layout, and loadAd requests content and logs the load.
 */
package com.facebook.adx.ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerWrapper implements BannerAdWrapper {
    private final String TAG = this.getClass().getSimpleName();

    private BannerView adView;
    private Context context;

    private LogAdsEvent logAdsEvent;
    private AdSize adsize;

    public UnityBannerWrapper(Context context, String placementId, AdListener adListener, AdSize adSize) {
        this.context = context;
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.UNITY, AdsType.BANNER, From.INAPP, placementId);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The width is the screen width in density-independent units; for example, 1080 px at
        // density 3.0 gives 360.
        int width = (int) (metrics.widthPixels / metrics.density);
        // MEDIUM, BANNER and LARGER get a slot 250 high, and any other size, null included, gets
        // 50.
        int height = adSize == AdSize.MEDIUM || adSize == AdSize.BANNER || adSize == AdSize.LARGER ? 250 : 50;
        // The context must be an Activity, or this cast throws ClassCastException.
        adView = new BannerView((Activity) context, placementId, new UnityBannerSize(width,height));
        adView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                if (adListener != null)
                    adListener.onAdLoaded();
            }

            // A click is reported as an open and leaving the application as a close; none of these
            // callbacks writes to logAdsEvent.
            @Override
            public void onBannerClick(BannerView bannerView) {
                if (adListener != null)
                    adListener.onAdOpened();
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                if (adListener != null)
                    adListener.onAdError();
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                if (adListener != null)
                    adListener.onAdClosed();
            }
        });
    }


    public void setTitleColor(int colorResource) {
    }

    /**
     * <p>Set ad size will be perform by this view.</p>
     */
    public void setAdsize(AdSize adsize) {
        this.adsize = adsize;
    }

    /**
     * <p>Get view of ads which will be perform on screen</p>
     */
    public View getAdView() {
        return adView;
    }

    /**
     * <p>Load banner ads.</p>
     */
    public void loadAd() {
        adView.load();
        logAdsEvent.logLoad();
    }
}
