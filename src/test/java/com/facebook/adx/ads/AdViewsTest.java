package com.facebook.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;

import com.facebook.adx.ads.view.AdViewBanner;
import com.facebook.adx.ads.view.AdViewSimple;
import com.facebook.adx.ads.view.AdViewSmall;
import com.facebook.adx.ads.view.InterstitialAdViewLayout;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.WebNativeWrapper;
import com.facebook.adx.ads.wrapper.web.BannerWebView;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.commons.ad.MonsterAd;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes the measure and layout below use real text and view sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the button label and the rating text vary between ads.
     */
    private static MonsterAd ad(String callAction, String rate) {
        MonsterAd ad = new MonsterAd();
        ad.setTitle("Sky Camera");
        ad.setDescription("Filters for the sky, the sea and the city at night, with a timer and a grid");
        ad.setCallAction(callAction);
        ad.setRate(rate);
        return ad;
    }

    @Test
    public void bannerAndSimpleRowShowTheAdsTextInTheSetColour() {
        AdViewBanner banner = new AdViewBanner(activity);
        banner.showAd(ad("Install", "4"));
        assertEquals("Sky Camera", banner.getAdTitleView().getText().toString());
        assertTrue(banner.getAdDescriptionView().getText().toString().startsWith("Filters for the sky"));

        AdViewSimple simple = new AdViewSimple(activity);
        simple.setTextColor(Color.WHITE);
        simple.showAd(ad("Install", "4"));
        assertEquals(Color.WHITE, simple.getAdTitleView().getCurrentTextColor());
    }

    @Test
    public void smallRowShowsEachAdsRatingAndButton() {
        AdViewSmall small = new AdViewSmall(activity);
        small.showAd(ad("Play Game", "3"));
        // Read by reflection, so renaming the private field breaks this test without a compile
        // error.
        RatingBar rating = ReflectionHelpers.getField(small, "mRatingBar");
        assertEquals(3f, rating.getRating(), 0f);

        // The bar fetched above must show the new rating, so the row updates its views in place.
        small.showAd(ad("Install", "2"));
        Button button = small.getAdActionView();
        assertEquals(2f, rating.getRating(), 0f);
        assertTrue(button.getBackground() instanceof GradientDrawable);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().width);

        // 480 px wide, height free; the description must end at or left of the action group.
        small.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        small.layout(0, 0, 480, small.getMeasuredHeight());
        View description = ReflectionHelpers.getField(small, "mDescription");
        assertTrue(description.getRight() <= small.getActionGroup().getLeft());
    }

    @Test
    public void interstitialLayoutShowsASecondAd() {
        InterstitialAdViewLayout layout = new InterstitialAdViewLayout(activity);
        layout.showAd(ad("Install", "4"));
        layout.showAd(ad("Install", "4"));
        assertNotNull(layout.getAdIconView().getParent());
        assertNotNull(layout.getAdCoverView().getParent());
    }

    /**
     * Every proxy method answers false, so isForMainFrame() reports a sub-resource; only boolean
     * methods can be called.
     */
    private static WebResourceRequest subResource() {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
    }

    @Test
    public void webAdsKeepGoingPastAFailedImageOrAnUnhandledLink() {
        StringBuilder events = new StringBuilder();
        BannerWebView banner = new BannerWebView(activity);
        banner.setAdListener(new BaseAdListener() {
            public void onAdLoaded() { events.append("loaded "); }
            public void onAdError() { events.append("error "); }
            public void onAdOpened() { events.append("opened "); }
            public void onAdClosed() { events.append("closed "); }
        });
        banner.setAdUnitId("https://example.com/ad");
        WebView bannerPage = (WebView) banner.getChildAt(0);
        // A failed sub-resource, with a null error, must neither reach the listener nor destroy
        // the page.
        shadowOf(bannerPage).getWebViewClient().onReceivedError(bannerPage, subResource(), null);
        assertEquals("", events.toString());
        assertFalse(shadowOf(bannerPage).wasDestroyCalled());

        // Starting an activity that nothing resolves now throws; each web client must still report
        // the unknown link as handled without crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(bannerPage).getWebViewClient().shouldOverrideUrlLoading(bannerPage, "nosuchapp://open"));
        Intent page = new Intent().putExtra("url", "https://example.com/ad");
        WebInterstitialActivity web = Robolectric.buildActivity(WebInterstitialActivity.class, page).setup().get();
        // The WebView is taken as the first child of the content view's first child.
        ViewGroup webLayout = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        WebView webPage = (WebView) webLayout.getChildAt(0);
        assertTrue(shadowOf(webPage).getWebViewClient().shouldOverrideUrlLoading(webPage, "nosuchapp://open"));
        AdViewSmall host = new AdViewSmall(activity);
        new WebNativeWrapper(activity, "https://example.com/ad", null, AdSize.SMALL).loadAd(host);
        WebView nativePage = (WebView) host.getChildAt(0);
        assertTrue(shadowOf(nativePage).getWebViewClient().shouldOverrideUrlLoading(nativePage, "nosuchapp://open"));
    }
}
