/*
 * Shows a Facebook native banner ad inside a caller-given BaseAdView and reports its life cycle to
 * an AdListener and a LogAdsEvent. init, run from the NativeWrapper constructor, builds the
 * NativeAdLayout, the NativeBannerAd and its listener; loadAd stores the target view and starts
 * the request. When the ad loads, the listener calls showAd itself, which swaps the icon slot for
 * a MediaView, fills the text views, attaches a new AdOptionsView and registers the views for
 * clicks. The target view is shared state: loadAd must run before showAd, which reads it
 * unchecked.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.os.Build;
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.view.BaseAdView;
import com.facebook.adx.commons.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FacebookNativeBannerWrapper extends NativeWrapper {
    // Shared id generator for devices without View.generateViewId()
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    private LogAdsEvent logAdsEvent;
    private NativeBannerAd nativeAd;
    private NativeAdListener adListener;
    private Context context;
    private BaseAdView adView;
    private NativeAdLayout nativeAdLayout;
    private AdOptionsView adOptionsView;


    public FacebookNativeBannerWrapper(Context context, final String unitId, final AdListener listener,
                                       AdSize adSize) {
        super(context, unitId, listener, adSize);
        // This field is set only after init has already run from the superclass constructor, so
        // init and its callbacks use getContext() instead.
        this.context = context;
        // logAdsEvent is also set only now; init's listener reads it only inside callbacks, which
        // come after loadAd, so it is set by then.
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.NATIVE, From.INAPP, unitId);
    }

    @Override
    public void init() {
        AdsUtils.initTestMode(getContext());
        nativeAdLayout = new NativeAdLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdLayout.setLayoutParams(params);
        nativeAd = new NativeBannerAd(getContext(), getUnitId());
        // A successful load shows the ad at once; onAdOpened is reported from the impression
        // callback, not from showAd.
        adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (getAdListener()!=null)
                    getAdListener().onAdError();
                logAdsEvent.logError(adError.getErrorCode());
                LogUtils.log("Facebook Native Banner error: " + getUnitId() + " - Code: " + adError.getErrorMessage());
            }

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

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
    }

    @Override
    public void loadAd(BaseAdView adView) {
        this.adView = adView;

        // Any exception from the request is printed and swallowed, so that load is then neither
        // logged nor reported to the listener.
        try {
            // Request to preload ad
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
            logAdsEvent.logLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        // Every view getter used here is null-checked except getAdChoiceView and getAdContainer,
        // so a BaseAdView layout may leave out the others but must have those two.
        adView.setVisibility(View.VISIBLE);

        MediaView mediaView = replaceWithAdIconView(adView.getAdIconView());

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

        // Advertiser text is set only when the ad supplies a name, so a missing name leaves the
        // layout's own text in place.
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

        if (mediaView != null) {
            clickableViews.add(mediaView);
        }

        if (adView.getAdTitleView() != null) {
            clickableViews.add(adView.getAdTitleView());
        }

        if (adView.getAdDescriptionView() != null) {
            clickableViews.add(adView.getAdDescriptionView());
        }
        // Old AdChoices content is cleared, and the options view an earlier showAd added to the
        // container's parent is taken out, so only the new one stays there.
        adView.getAdChoiceView().removeAllViews();
        if (adOptionsView != null && adOptionsView.getParent() != null)
            ((ViewGroup) adOptionsView.getParent()).removeView(adOptionsView);
        // Each showAd makes a fresh options view bound to this ad and layout, with a newly
        // generated id.
        adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        adOptionsView.setId(createIdView());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        adOptionsView.setLayoutParams(layoutParams);

        // The layout's own AdChoices slot is hidden, and the options view goes into the ad
        // container's parent, pinned top-end; that parent must be a ViewGroup.
        adView.getAdChoiceView().setVisibility(View.GONE);
        ((ViewGroup) adView.getAdContainer().getParent())
                .addView(adOptionsView);

        // Register the rootView
        nativeAd.unregisterView();
        // The icon MediaView is passed as the media view for this banner ad; the unregister call
        // above first clears any earlier registration.
        nativeAd.registerViewForInteraction(adView, mediaView, clickableViews);
    }

    /**
     * Swaps oldView for a MediaView at the same child index, with the same id and layout params,
     * so the layout keeps its place; a null or detached view gives null, and then no media view is
     * clickable or registered.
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
     * On API 17 and up this uses View.generateViewId; below that, a compare-and-set loop on the
     * shared counter retries whenever another thread moved it in between. Past 0x00FFFFFF the
     * counter wraps to 1, so when it holds 0x00FFFFFF that value is returned and 1 is stored.
     */
    protected int createIdView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            for (; ; ) {
                final int result = nextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) { // the View class
                    //reserves 8 bits for the resource type and 24 bits for the real id
                    newValue = 1;
                }
                if (nextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }
}
