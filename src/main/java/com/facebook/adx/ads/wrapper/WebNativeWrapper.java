/*
 * Shows a web page as a native ad. loadAd fills the BaseAdView it is given with a WebView and
 * loads the ad unit id as the page address. Link taps are handed to an outside app instead of
 * being followed inside the view. The height depends on what the inherited getAdView() returns: an
 * AdViewLarge lets the page set its own height, and anything else gets a fixed 55 dp strip. init
 * and showAd do nothing, so the ad is on screen as soon as loadAd adds the view.
 */
package com.facebook.adx.ads.wrapper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.view.AdViewLarge;
import com.facebook.adx.ads.view.BaseAdView;

public class WebNativeWrapper extends NativeWrapper {
    private BaseAdView adView;
    private FrameLayout.LayoutParams params;
    private LogAdsEvent logAdsEvent;
    /**
     * Returns true for every link, so the WebView never navigates by itself. Each tapped address
     * is offered to whatever app accepts a browsable VIEW intent, started from the wrapper's
     * context.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link; the ad stays as it is.
            }
            return true;
        }
    }
    public WebNativeWrapper(Context context, String adUnitId, AdListener adListener, AdSize adSize) {
        super(context, adUnitId, adListener, adSize);
        logAdsEvent = new LogAdsEvent(context, AdNetwork.WEB, AdsType.NATIVE, From.INAPP, adUnitId);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadAd(BaseAdView baseAdView) {
        // removeAllViews clears whatever an earlier load put in the container, so a repeated load
        // replaces the old page instead of stacking a second one.
        adView = baseAdView;
        baseAdView.removeAllViews();
        final WebView webView = new WebView(getContext());
        // The check uses getAdView(), not the baseAdView argument, to pick between page-sized
        // height and the fixed strip.
        if (getAdView() instanceof AdViewLarge) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(55));
        }
        webView.setLayoutParams(params);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        // The page starts loading before the storage and image settings below are applied.
        webView.loadUrl(getUnitId());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Mixed-content modes exist only from API 21, which is why the version check is needed.
        // Compatibility mode lets an https page load some http sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With a transparent background, the container's own background shows wherever the page
        // paints nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.requestFocus();
        baseAdView.addView(webView);
    }

    @Override
    public void showAd() {

    }
    /**
     * Converts dp to pixels and rounds to the nearest pixel. At density 1.5, 55 dp gives 55 * 1.5
     * + 0.5 = 83.0, which becomes 83. At density 2.0 it gives 110.5, which is cut to 110.
     */
    protected int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
