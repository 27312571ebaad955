/*
 * Loads a Google Mobile Ads unified native ad and renders it into a BaseAdView template supplied
 * by the caller. loadAd stores the template and optionally registers a test device. It then builds
 * an AdLoader whose loaded callback keeps the new ad, destroys the previous one and calls showAd
 * at once. showAd moves the template into a new UnifiedNativeAdView at the template's old slot in
 * its parent and swaps the cover and icon views for SDK views. It fills each present template
 * field from the ad and registers those fields with the SDK. Failures, clicks and impressions go
 * to the base class's listener and to a native-ad LogAdsEvent.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdmobMediaView1x2;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.AdsUtils;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.view.BaseAdView;
import com.facebook.adx.ads.view.Countdown;
import com.facebook.adx.ads.view.GradientBackground;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Arrays;
import java.util.List;

public class AdmobNativeWrapper extends NativeWrapper{

    private final String TAG = getClass().getSimpleName();
    /**
     * The template from the latest loadAd call. showAd renders into it, so it must be set before
     * the load callback fires.
     */
    private BaseAdView adView;
    private AdLoader adLoader;
    /**
     * The most recently loaded ad, kept so it can be destroyed when a newer one arrives.
     */
    private UnifiedNativeAd unifiedNativeAd;
    private Context context;
    private LogAdsEvent logAdsEvent;


    public AdmobNativeWrapper(Context context, String placeId, AdListener adListener, AdSize size) {
        super(context, placeId, adListener, size);
        this.context = context;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.NATIVE, From.INAPP, placeId);
    }

    @Override
    public void loadAd(BaseAdView baseAdView) {
        this.adView = baseAdView;
        // A non-empty test_device value is used as one device id, both in the request
        // configuration and on this request. The whole string counts as a single id, even if it
        // contains commas.
        String testDevice = AppConfig.getInstance(getContext()).getString("test_device", "");
        if(!testDevice.isEmpty()) {
            LogUtils.log("##Test Device: " + testDevice);
            List<String> testDeviceIds = Arrays.asList(testDevice);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // MobileAds.setRequestConfiguration applies process-wide, so it affects later ad
            // requests as well, not just this loader.
            MobileAds.setRequestConfiguration(configuration);
        }


        try {
            // Building the loader, the listeners and the request all sit in one try block. An
            // exception anywhere here is printed, and the ad is then neither loaded nor logged as
            // a load. The AdChoices icon is placed top-left.
            adLoader = new AdLoader.Builder(getContext(), getUnitId()).
                    forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.wtf(TAG,"onUnifiedNativeAdLoaded");
                            // Keep the loaded ad, releasing the one it replaces, and bind it to the
                            // view right away.
                            if (AdmobNativeWrapper.this.unifiedNativeAd != null)
                                AdmobNativeWrapper.this.unifiedNativeAd.destroy();
                            AdmobNativeWrapper.this.unifiedNativeAd = unifiedNativeAd;
                            showAd();
                        }
                    }).withAdListener(new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if(getAdListener() != null)
                                getAdListener().onAdError();
                            logAdsEvent.logError(errorCode);
                            Log.wtf(TAG,"onAdFailedToLoad Code: " + errorCode + " - " +getUnitId());
                        }

                        @Override
                        public void onAdClicked() {
                            logAdsEvent.logClick();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            // The SDK's impression is reported to the caller as onAdOpened.
                            if(getAdListener() != null)
                                getAdListener().onAdOpened();
                            logAdsEvent.logImpression();
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build()).build();

            // Load the Native ads.
            AdRequest.Builder adRequest = new AdRequest.Builder();
            // Location and keywords are added only when permission passes. Keywords are added
            // whenever the config value is non-null, so an empty value adds a single empty
            // keyword.
            if(AdsUtils.checkPermission(context)) {
                LogUtils.log("Admob with location");
                Location location = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                adRequest.setLocation(location);
                if(AppConfig.getInstance(context).getString("keyword",null) != null) {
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
            if(!testDevice.isEmpty())
                adRequest.addTestDevice(testDevice);
            // Results arrive later through the listeners above. The load event is logged at
            // request time.
            adLoader.loadAd(adRequest.build());
            logAdsEvent.logLoad();

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init() {
    }

    @Override
    public void showAd() {
        // The template is made visible before any wrapping, so it shows even when it has no
        // parent.
        adView.setVisibility(View.VISIBLE);
        ViewGroup parentLayout = (ViewGroup) adView.getParent();
        // The wrapper later takes the view's place and layout params in the parent.
        int index = parentLayout != null ? parentLayout.indexOfChild(adView) : -1;
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        if(parentLayout!=null){
            parentLayout.removeView(adView);
        }
        // The cover is replaced with a MediaView inside the template even when there is no parent.
        // The ad itself is bound only in the branch below.
        MediaView mediaView = replaceWithMediaView(adView.getAdCoverView());
        // Without a parent, nothing below runs: no field is filled and the ad is not assigned to
        // any view.
        if(parentLayout != null) {
            UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(getContext());
            unifiedNativeAdView.addView(adView);
            if(mediaView != null) {
                unifiedNativeAdView.setMediaView(mediaView);
            }
            // Adding at the saved index with the saved params keeps sibling order and sizing the
            // same. For example, a template that was child 2 stays child 2.
            parentLayout.addView(unifiedNativeAdView, index, params);


            // Set the text view.
            if(adView.getAdTitleView() != null) {
                // Each template field is optional. Fields that are present are filled from the ad
                // and registered on the wrapper view as ad assets.
                TextView titleView = adView.getAdTitleView();
                titleView.setText(unifiedNativeAd.getHeadline());
                unifiedNativeAdView.setHeadlineView(titleView);
            }
            if(adView.getAdDescriptionView() != null) {
                unifiedNativeAdView.setBodyView(adView.getAdDescriptionView());
                adView.getAdDescriptionView().setText(unifiedNativeAd.getBody());
            }
            // The action view is cast to Button, so a template whose action view is not a Button
            // throws here.
            if(adView.getAdActionView() != null) {
                ((Button)adView.getAdActionView()).setText(unifiedNativeAd.getCallToAction());
                unifiedNativeAdView.setCallToActionView(adView.getAdActionView());
            }
            // The icon view is replaced by a square image view in the same slot. If the ad has no
            // icon, the template's icon view is hidden instead.
            if(adView.getAdIconView() != null) {
                NativeAd.Image icon = unifiedNativeAd.getIcon();
                if (icon != null) {
                    ImageView replaceIconView = replaceWithAdIconView(adView.getAdIconView());
                    if(replaceIconView != null) {
                        replaceIconView.setImageDrawable(icon.getDrawable());
                        unifiedNativeAdView.setIconView(replaceIconView);
                    }
                } else {
                    adView.getAdIconView().setVisibility(View.GONE);
                }
            }
            if(adView.getAdRating()!=null) {
                // A missing star rating hides the rating view. Otherwise the Double is narrowed to
                // a float, so 4.5 becomes 4.5f.
                Double starRating = unifiedNativeAd.getStarRating();
                if(starRating == null) {
                    adView.getAdRating().setVisibility(View.GONE);
                } else {
                    adView.getAdRating().setRating(starRating.floatValue());
                }
            }
            // Advertiser text is set only when both the view and the value exist. Otherwise the
            // view keeps what the template had.
            if(adView.getAdvertiserView() != null && unifiedNativeAd.getAdvertiser() != null) {
                adView.getAdvertiserView().setText(unifiedNativeAd.getAdvertiser());
                unifiedNativeAdView.setAdvertiserView(adView.getAdvertiserView());
            }

            if(adView.getStoreView() != null) {
                String store = unifiedNativeAd.getStore();
                // Only the store view's visibility follows the ad. Its text is not set here.
                adView.getStoreView().setVisibility(store != null ? View.VISIBLE : View.GONE);
            }


            // Assign native ad object to the native view.
            unifiedNativeAdView.setNativeAd(unifiedNativeAd);
            // The countdown and gradient are optional template features. They start only after the
            // ad has been assigned to the wrapper view.
            if(adView instanceof Countdown) {
                ((Countdown) adView).startCountdown();
            }
            if(adView instanceof GradientBackground) {
                ((GradientBackground) adView).setBackgroundGradient(0,0);
            }

            // Ends the template's loading state. This is reached only when the ad was bound.
            adView.stopLoading();
        }
    }


    /**
     * Swaps the icon view for a SquareImageView at the same index, with the same id and layout
     * params, so the layout and id lookups still resolve. Returns null, leaving the original in
     * place, when there is no view or no parent.
     */
    private ImageView replaceWithAdIconView(View adIconView) {

        if (adIconView == null) {
            return null;
        }

        com.facebook.adx.store.SquareImageView squareIconView = null;
        ViewGroup parent = (ViewGroup) adIconView.getParent();
        if (parent == null) {
            return null;
        }

        int index = parent.indexOfChild(adIconView);
        squareIconView = new com.facebook.adx.store.SquareImageView(getContext());
        squareIconView.setId(adIconView.getId());
        squareIconView.setLayoutParams(adIconView.getLayoutParams());

        parent.removeView(adIconView);
        parent.addView(squareIconView, index);

        return squareIconView;
    }

    /**
     * Does the same swap for the cover view, using AdmobMediaView1x2 so that the SDK gets a
     * MediaView in the cover's slot. With no parent, the cover stays and null is returned, so no
     * media view is registered.
     */
    private MediaView replaceWithMediaView(View coverView) {

        if (coverView == null) {
            return null;
        }
        MediaView mediaview1x2 = null;
        ViewGroup parent = (ViewGroup) coverView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(coverView);
            mediaview1x2 = new AdmobMediaView1x2(getContext());
            mediaview1x2.setId(coverView.getId());
            mediaview1x2.setLayoutParams(coverView.getLayoutParams());

            parent.removeView(coverView);
            parent.addView(mediaview1x2, index);
        }

        return mediaview1x2;
    }
}
