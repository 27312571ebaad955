/*
 * Shows a Facebook native ad with cover media inside a caller-given BaseAdView and reports its
 * life cycle to an AdListener and a LogAdsEvent. init, run from the NativeWrapper constructor,
 * builds the NativeAdLayout, the NativeAd and its listener. loadAd stores the target view and
 * requests the ad, and the load callback calls showAd. showAd swaps the icon and cover slots for
 * media views, fills the texts, registers the views and adds a new AdOptionsView. It then starts a
 * countdown if the view has one and ends the view's loading state.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.MediaView1x2;
import com.facebook.adx.ads.view.BaseAdView;
import com.facebook.adx.ads.view.Countdown;
import com.facebook.adx.commons.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeWrapper extends NativeWrapper {
    private final String TAG = this.getClass().getSimpleName();
    private LogAdsEvent logAdsEvent;
    private NativeAd nativeAd;
    private NativeAdListener nativeAdListener;
    private Context context;
    private BaseAdView adView;
    private NativeAdLayout nativeAdLayout;
    private AdOptionsView adOptionsView;

    public FacebookNativeWrapper(Context context, final String unitId, final AdListener listener, AdSize adSize) {
        super(context, unitId, listener, adSize);
        // These fields are set after init has already run from the superclass constructor; init's
        // listener reads logAdsEvent only in callbacks, which arrive after loadAd.
        this.context = context;
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.NATIVE, From.INAPP, unitId);
    }

    @Override
    public void init() {
        AdsUtils.initTestMode(getContext());
        nativeAdLayout = new NativeAdLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdLayout.setLayoutParams(params);
        nativeAd = new NativeAd(getContext(), getUnitId());
        nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (getAdListener()!=null)
                    getAdListener().onAdError();
                logAdsEvent.logError(adError.getErrorCode());
                LogUtils.log("Facebook Native Large error: " + getUnitId() +" - Code: "+adError.getErrorMessage());
            }

            // A successful load shows the ad at once; onAdOpened waits for the SDK's impression
            // callback.
            @Override
            public void onAdLoaded(Ad ad) {
                if (getAdListener()!=null)
                    getAdListener().onAdLoaded();
                logAdsEvent.logRequestSuccess();
                showAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (getAdListener()!=null)
                    getAdListener().onAdOpened();

                logAdsEvent.logImpression();
            }
        };

    }

    @Override
    public void loadAd(BaseAdView adView) {
        this.adView = adView;
        // An exception from this request reaches the caller, and then no load is logged.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        logAdsEvent.logLoad();
    }

    @Override
    public void showAd() {
        adView.setVisibility(View.VISIBLE);

        // Both slots are replaced first; if either is missing or detached, the whole block below
        // is skipped, so no text is filled, nothing is registered and stopLoading is not called,
        // though the view is already visible.
        View adCover = adView.getAdCoverView();
        MediaView adIconView = replaceWithAdIconView(adView.getAdIconView());
        MediaView mediaView = replaceWithMediaView(adCover);

        if (adIconView != null && mediaView != null) {
            if (adView.getAdTitleView() != null) {
                adView.getAdTitleView().setText(nativeAd.getAdHeadline());
            }

            // The action view must be a Button, or the cast below throws ClassCastException.
            if (adView.getAdActionView() != null) {
                ((Button) adView.getAdActionView()).setText(nativeAd.getAdCallToAction());
            }

            if (adView.getAdDescriptionView() != null) {
                adView.getAdDescriptionView().setText(nativeAd.getAdBodyText());
            }

            // Advertiser text is set only when the ad supplies a name, so a missing name leaves
            // the layout's own text in place.
            if (adView.getAdvertiserView() != null && nativeAd.getAdvertiserName() != null) {
                adView.getAdvertiserView().setText(nativeAd.getAdvertiserName());
            }

            if (adView.getStoreView() != null) {
                adView.getStoreView().setVisibility(View.GONE);
            }

            // Collect the clickable views
            List<View> clickableViews = new ArrayList<>();
            if (adView.getAdActionView() != null) {
                clickableViews.add(adView.getAdActionView());
            }

            if (adIconView != null) {
                clickableViews.add(adIconView);
            }

            if (adView.getAdTitleView() != null) {
                clickableViews.add(adView.getAdTitleView());
            }

            if (adView.getAdDescriptionView() != null) {
                clickableViews.add(adView.getAdDescriptionView());
            }

            // The rating view, when the layout has one, is clickable as well.
            if (adView.getAdRating() != null) {
                clickableViews.add(adView.getAdRating());
            }

            // Register the rootView
            nativeAd.unregisterView();
            // The cover MediaView is registered as the media and the swapped icon as the icon; the
            // unregister call above first clears any earlier registration.
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews);

            adView.getAdChoiceView().removeAllViews();
            // The options view an earlier showAd added is taken out, so only the new one stays.
            if (adOptionsView != null && adOptionsView.getParent() != null)
                ((ViewGroup) adOptionsView.getParent()).removeView(adOptionsView);
            // Each showAd makes a fresh options view, with no id, placed top-end in the ad
            // container's parent while the layout's own AdChoices slot stays hidden; that parent
            // must be a ViewGroup.
            adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            adOptionsView.setLayoutParams(layoutParams);

            this.adView.getAdChoiceView().setVisibility(View.GONE);
            ((ViewGroup) adView.getAdContainer().getParent())
                    .addView(adOptionsView);

            // A view that implements Countdown starts it only once the ad is filled and
            // registered, and stopLoading runs last.
            if (adView instanceof Countdown) {
                ((Countdown) adView).startCountdown();
            }
            adView.stopLoading();
        }
    }

    /**
     * Swaps oldView for a MediaView at the same child index, with the same id and layout params; a
     * null or detached view gives null, which makes showAd skip its filling block.
     */
    private MediaView replaceWithAdIconView(View oldView) {
        if (oldView == null) {
            return null;
        }

        ViewGroup container = (ViewGroup) oldView.getParent();

        if (container != null) {
            int index = container.indexOfChild(oldView);

            MediaView mediaView = new MediaView(getContext());
            mediaView.setId(oldView.getId());
            mediaView.setLayoutParams(oldView.getLayoutParams());

            // Replace the old view with new one
            container.removeView(oldView);
            container.addView(mediaView, index);

            return mediaView;
        }

        return null;
    }

    /**
     * Works the same as the icon swap but puts a MediaView1x2 in the cover slot; a detached view
     * is logged and gives null.
     */
    private MediaView replaceWithMediaView(View oldView) {
        if (oldView == null) {
            return null;
        }

        ViewGroup container = (ViewGroup) oldView.getParent();

        if (container != null) {
            int index = container.indexOfChild(oldView);

            MediaView mediaView = new MediaView1x2(getContext());
            mediaView.setId(oldView.getId());
            mediaView.setLayoutParams(oldView.getLayoutParams());

            // Replace the old view with new one
            container.removeView(oldView);
            container.addView(mediaView, index);

            return mediaView;
        }

        LogUtils.log("Cannot replace mediaview");
        return null;
    }
}
