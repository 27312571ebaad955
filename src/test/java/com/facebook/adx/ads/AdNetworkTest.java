package com.facebook.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.adx.ads.view.AdView;
import com.facebook.adx.ads.view.BaseAdView;
import com.facebook.adx.ads.view.InterstitialAdActivity;
import com.facebook.adx.ads.view.InterstitialAdViewLayout;
import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.ads.wrapper.BannerAdWrapper;
import com.facebook.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.ad.MonsterAd;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {
    /**
     * Each callback appends its name and a space, so the string records which callbacks fired and
     * in what order.
     */
    private final StringBuilder events = new StringBuilder();

    private final BaseAdListener recorder = new BaseAdListener() {
        public void onAdLoaded() { events.append("loaded "); }
        public void onAdError() { events.append("error "); }
        public void onAdOpened() { events.append("opened "); }
        public void onAdClosed() { events.append("closed "); }
    };

    @After
    public void reset() {
        // Both are static or persisted state, so they are reset after every test.
        InterstitialAd.testFill = false;
        AppConfig.getInstance(activity()).setRemoveAds(false);
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void showFullScreenAd(String networks) {
        Activity activity = activity();
        // A JSON list of networks, tried first to last.
        AppConfig.getInstance(activity).putString("ad_fullscreen", networks);
        AdsUtils.showFullScreenAds(activity, recorder);
        // Two seconds of main-looper time let the waterfall step through every network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper until the house ad request (to its hidden, unknown domain) fails. */
    private static void awaitRequest(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 s. It does not assert, so callers check the events
        // afterwards.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void waterfallShowsTheSecondNetworkWhenTheFirstHasNoFill() {
        // With testFill on, admob fills and facebook does not.
        InterstitialAd.testFill = true;
        showFullScreenAd("[{\"network\":\"facebook\",\"id\":\"f\"},{\"network\":\"admob\",\"id\":\"g\"}]");
        // The first network's failure reports no error once the second one fills.
        assertEquals("loaded opened ", events.toString());
    }

    @Test
    public void noFillReachesTheListenersError() throws InterruptedException {
        showFullScreenAd("[{\"network\":\"facebook\",\"id\":\"f\"},{\"network\":\"admob\",\"id\":\"g\"}]");
        // One error for the whole waterfall, not one per network.
        assertEquals("error ", events.toString());

        events.setLength(0);
        // "MY" is the house network, and its request fails in the test.
        showFullScreenAd("[{\"network\":\"MY\",\"id\":\"house\"}]");
        awaitRequest(() -> events.length() > 0);
        assertEquals("error ", events.toString());
    }

    @Test
    public void aUserWhoBoughtGetsNoAd() {
        InterstitialAd.testFill = true;
        AppConfig.getInstance(activity()).setRemoveAds(true);
        showFullScreenAd("[{\"network\":\"admob\",\"id\":\"g\"}]");
        // A buyer gets no callbacks at all, not even an error.
        assertEquals("", events.toString());
    }

    @Test
    public void houseAdViewsFillFromAMonsterAd() {
        MonsterAd ad = new MonsterAd();
        ad.setTitle("Sky Camera");
        ad.setDescription("Filters for the sky");
        ad.setLink("https://example.com/app_inside_browser");
        Activity activity = activity();
        for (AdSize size : AdSize.values()) {
            AdView adView = new AdView(activity, size, "house");
            adView.onLoadMonsterAdSuccess(ad);
            BaseAdView layout = (BaseAdView) adView.getChildAt(0);
            // Some sizes have no title view, and those are skipped.
            if (layout.getAdTitleView() != null) {
                // The size name is the assertion message, so a failure shows which size it was.
                assertEquals(size.toString(), "Sky Camera", layout.getAdTitleView().getText().toString());
            }
        }

        Intent intent = new Intent(activity, InterstitialAdActivity.class).putExtra("ad", ad);
        InterstitialAdActivity host = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
        InterstitialAdViewLayout layout = (InterstitialAdViewLayout) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        layout.getAdActionView().performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Seven seconds of main-looper time pass before the first child is clicked to close the
        // host.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        layout.getChildAt(0).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void fullScreenHostsOpenAndClose() throws InterruptedException {
        BannerInterstitialActivity banner = Robolectric.buildActivity(BannerInterstitialActivity.class).setup().get();
        ViewGroup bannerLayout = (ViewGroup) ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of each host layout is the close control.
        bannerLayout.getChildAt(bannerLayout.getChildCount() - 1).performClick();
        assertTrue(banner.isFinishing());

        Intent page = new Intent().putExtra("url", "https://example.com/ad");
        WebInterstitialActivity web = Robolectric.buildActivity(WebInterstitialActivity.class, page).setup().get();
        ViewGroup webLayout = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        webLayout.getChildAt(webLayout.getChildCount() - 1).performClick();
        assertTrue(web.isFinishing());

        ActivityController<NativeInterstitialActivity> nativeHost = Robolectric.buildActivity(NativeInterstitialActivity.class).setup();
        // The native host finishes on its own once its ad request fails.
        awaitRequest(() -> nativeHost.get().isFinishing());
        assertTrue(nativeHost.get().isFinishing());
    }

    @Test
    public void bannerWrapperReportsToItsListener() throws InterruptedException {
        BannerAdWrapper banner = AdNetwork.createBannerWrapper(activity(), AdNetwork.MY, "house", recorder, AdSize.SMALL, 0);
        banner.loadAd();
        awaitRequest(() -> events.length() > 0);
        assertEquals("error ", events.toString());
    }

    @Test
    public void actionAdBeforeAnyLoadShowsNothing() {
        Activity activity = activity();
        AppConfig.getInstance(activity).putString("activity_ads", "[{\"name\":\"save\",\"type\":\"action\",\"min_time\":0}]");
        try {
            AdsHelper.getInstance(activity).showAdsIfMatchAction("save");
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            AppConfig.getInstance(activity).putString("activity_ads", null);
            // The AdsHelper singleton is dropped so later tests build a new one with the cleared
            // config.
            ReflectionHelpers.setStaticField(AdsHelper.class, "adsHelper", null);
        }
    }

    @Test
    public void clearedWrapperListSortsWithoutOldWeights() {
        AdWrapperManager<String> manager = new AdWrapperManager<>();
        manager.add("admob", 2);
        manager.clear();
        manager.sort();
        // After clear, sort must not use the weight given before, and no ad is current.
        assertNull(manager.currentAd());
    }
}
