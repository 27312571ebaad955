/*
 * A banner view showing a web page whose address is the ad unit id. The page sits in a WebView
 * sized to a 16:9 box, with a centred progress bar while loading. The id comes from setAdUnitId,
 * or from the content description when the view is inflated from XML, and loadAd needs it first.
 * Link taps either open the in-app game screen, reload the ad page, or go to an outside app. A
 * main-frame load error or an SSL error reports onAdError and destroys the WebView.
 */
package com.facebook.adx.ads.wrapper.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.AdNetwork;
import com.facebook.adx.ads.AdsType;
import com.facebook.adx.ads.From;
import com.facebook.adx.ads.LogAdsEvent;
import com.facebook.adx.ads.webview.Playgame;

public class BannerWebView extends FrameLayout {
    private WebView webView;
    /**
     * This is both the page address that loadAd opens and the value that tapped links are compared
     * with.
     */
    private String adUnitId;
    private AdListener adListener;
    private ProgressBar progressBar;
    private LogAdsEvent logAdsEvent;
    public BannerWebView(Context context) {
        super(context);
        init();
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        // adUnitId is still null here; the setter and the content description below each build
        // the logger again with the id.
        logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.WEB, AdsType.BANNER, From.INAPP, adUnitId);
        webView = new WebView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Instant games open in-app, the ad page itself stays here, anything else goes to an external app
                if (url.endsWith("instant_game")) {
                    Playgame.launch(getContext(), url);
                } else {
                    // A tap whose address equals the ad unit id reloads in place; any other
                    // address is sent outside the app.
                    if (!adUnitId.equals(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link; the banner stays as it is.
                        }
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished page, so a reload of the ad page logs request
                // success again.
                logAdsEvent.logRequestSuccess();
                progressBar.setVisibility(GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load. The view is then reported as failed and
                // destroyed, so this banner's WebView must not be used again afterwards.
                super.onReceivedSslError(view, handler, error);
                if (adListener != null) adListener.onAdError();
                webView.destroy();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload, which takes a WebResourceRequest, is only called on API 23 and
                // later.
                super.onReceivedError(view, request, error);
                // Only the ad page itself failing fails the ad; a failed image or tracker does not.
                if (!request.isForMainFrame()) return;
                if (adListener != null) adListener.onAdError();
                webView.destroy();
            }
        });
        addView(webView);
        progressBar = new ProgressBar(getContext());
        LayoutParams pblp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pblp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pblp);
        // The progress bar stays hidden until loadAd shows it.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // The constructor taking an AttributeSet reads contentDescription from XML before init
        // runs, so an id given there is applied here.
        if (getContentDescription() != null) {
            setAdUnitId(getContentDescription().toString());
        }
    }
    /**
     * The logger is rebuilt so every later event carries the new id.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.WEB, AdsType.BANNER, From.INAPP, adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        progressBar.setVisibility(VISIBLE);
        // loadUrl returns at once while the page loads in the background, so logLoad records the
        // request rather than its result.
        webView.loadUrl(adUnitId);
        logAdsEvent.logLoad();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 9/16 of the available width
        int widthMode = MeasureSpec.EXACTLY;
        int heightMode = MeasureSpec.EXACTLY;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming modes are ignored, and both specs are forced to EXACTLY. For a width of
        // 1080 px, the height is 1080 * 9 / 16 = 607 (integer division drops the .5), and children
        // are measured against 1080 x 607.
        int heightSize = widthSize * 9 / 16;
        int newWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
