/*
 * Hosts a banner ad: it picks one of five BaseAdView layouts from the AdSize, asks MonsterAdLoader
 * for an ad, and fills that layout when the loader calls back. Callers construct the view,
 * optionally set the size, colours and listener, and then call loadAd. onLoadMonsterAdSuccess
 * stores the ad, attaches the layout and calls showAd, while onLoadMonsterAdFail clears the child
 * views. mMonsterAd is the shared state that decides readiness. Loads, successes, errors, opens,
 * impressions and clicks go to LogAdsEvent, next to the optional MonsterAdListener callbacks.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.BannerAdWrapper;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.ad.MonsterAdListener;
import com.facebook.adx.commons.ad.MonsterAdLoader;

public class AdView extends LinearLayout implements MonsterAdLoader.OnLoadMonsterAdListener,BannerAdWrapper{


    private final String TAG = this.getClass().getSimpleName();
    private MonsterAdListener mMonsterAdListener;
    /**
     * Defaults to LARGER, so the Context-only constructors build an AdViewLarge.
     */
    private AdSize mAdType = AdSize.LARGER;
    private MonsterAd mMonsterAd;
    private String mPlacementId;
    private BaseAdView baseAdView;
    private int textColor;
    private LogAdsEvent logAdsEvent;

    /**
     * Only the three-argument constructor sets this; with the other constructors, the log events
     * are created with a null unit id.
     */
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        init();

    }

    public AdView(Context context , AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /**
     * Create Advert View
     *
     * @param context  : context activity
     * @param adType   : Type of AdView
     * @param adUnitId : Unit id of Ad
     */
    public AdView(Context context, AdSize adType, String adUnitId) {
        super(context);
        // The id is also the placement loadAd sends. Id and size are assigned before init(), which
        // reads them to pick the layout and tag the log events.
        this.adUnitId = adUnitId;
        this.mPlacementId = adUnitId;
        this.mAdType = adType;
        init();
    }

    /**
     * Set adView type, rebuilding the view when it changes
     */
    public void setAdSize(AdSize adSize) {
        // The view is rebuilt only when the size changes, so passing the same size keeps the
        // current layout. The new layout is not attached here; that happens on the next successful
        // load.
        if (adSize != this.mAdType) {
            this.mAdType = adSize;
            removeAllViews();
            init();
        }
    }

    /**
     * Get type of ad
     */
    protected AdSize getAdType() {
        return mAdType;
    }

    protected void init() {
        logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.MY, AdsType.BANNER, From.INAPP, adUnitId);
        if (mAdType == AdSize.LARGER) {
            baseAdView = new AdViewLarge(getContext());
        } else if (mAdType == AdSize.MEDIUM) {
            baseAdView = new AdViewLargeNoIcon(getContext());
        } else if (mAdType == AdSize.SIMPLE) {
            baseAdView = new AdViewSimple(getContext());
        } else if(mAdType == AdSize.ICON){
            baseAdView = new AdViewIcon(getContext());
        }else {
            baseAdView = new AdViewSmall(getContext());
        }
        baseAdView.setTextColor(textColor);
    }


    public void setAdBackgroundColor(int color) {
        baseAdView.setAdBackgroundColor(color);
    }

    public void setTextColor(int color){
        // The colour is stored as well as applied, so a layout rebuilt by init gets it too.
        this.textColor = color;
        baseAdView.setTextColor(color);
    }

    @Override
    public void loadAd() {
        Log.wtf(TAG, "loadAd");
        // This view is the callback target, so the result comes back through
        // onLoadMonsterAdSuccess or onLoadMonsterAdFail, with the size name and placement id sent
        // with the request.
        new MonsterAdLoader.Builder(getContext())
                .setOnLoadMonsterAdListener(this)
                .setAdType(mAdType.toString()).setPlacementId(mPlacementId).build()
                .loadMonsterAd();
        logAdsEvent.logLoad();
    }

    /**
     * Sets the ad size without rebuilding the view; see {@link AdView#setAdSize(AdSize)}
     *
     * @param size : {@link AdSize} if set standart size
     */
    @Override
    public void setAdsize(AdSize size) {
        mAdType = size;
    }

    @Override
    public void setTitleColor(int titlecolor) {
        // The colour is only stored; the layout picks it up the next time init runs, for example
        // after setAdSize with a different size.
        this.textColor = titlecolor;
    }

    public void showAd() {
        if(isReady()) {
            setVisibility(View.VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.wtf(TAG, "click");
                if (mMonsterAdListener != null)
                    mMonsterAdListener.onAdClicked();
                Intent goBrowser = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mMonsterAd.getLink()));
                    getContext().startActivity(goBrowser);
                logAdsEvent.logClick();
                }
            });

            // A nonzero title colour held by the layout is reapplied before the ad content is
            // filled in.
            if(baseAdView.getTitleColor()!=0){
                baseAdView.setTextColor(baseAdView.getTitleColor());
            }
            baseAdView.showAd(mMonsterAd);
            if (mMonsterAdListener != null)
                mMonsterAdListener.onAdOpened();
            logAdsEvent.logOpen();
            logAdsEvent.logImpression();
        }
    }

    public boolean isReady() {
        return mMonsterAd != null;
    }

    public void setMonsterAdListener(MonsterAdListener listener) {
        this.mMonsterAdListener = listener;
    }

    public void setPlacementId(String placementid) {
        this.mPlacementId = placementid;
    }

    // From MonsterAdLoader

    @Override
    public void onLoadMonsterAdSuccess(MonsterAd banner) {
        // The ad is stored first because showAd checks it through isReady.
        mMonsterAd = banner;
        if (mMonsterAdListener != null)
            mMonsterAdListener.onAdLoaded();
        logAdsEvent.logRequestSuccess();
        // Clearing first detaches the layout kept from an earlier load, since adding a view that
        // already has a parent throws IllegalStateException.
        removeAllViews();
        addView(baseAdView);
        showAd();
    }

    @Override
    public void onLoadMonsterAdFail() {
        if (mMonsterAdListener != null)
            mMonsterAdListener.onAdFailedToLoad();
        logAdsEvent.logError();
        // Only the child views are cleared; mMonsterAd keeps any earlier ad, so isReady can still
        // return true.
        removeAllViews();

    }

    @Override
    public View getAdView() {
        return this;
    }
}
