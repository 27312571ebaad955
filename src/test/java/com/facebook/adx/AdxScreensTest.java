package com.facebook.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera.pro.sticker.CameraHomePageActivity;
import com.facebook.adx.ads.webview.Playgame;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.SdkPreference;
import com.facebook.adx.custom.activity.BillingActivity;
import com.facebook.adx.custom.ads.RequestPermissionActivity;
import com.facebook.adx.custom.ui.TextViewPlus;
import com.facebook.adx.feedback.FeedbackActivity;
import com.facebook.adx.webview.Webview;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdxScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static WebView webViewOf(Object activity) {
        // Reads the private field named webView by reflection. Renaming it in the activities
        // breaks every test that uses this helper.
        return ReflectionHelpers.getField(activity, "webView");
    }

    @Test
    public void billingLinkAnsweredUnpaidLeavesRemoveAdsOff() throws Exception {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        WebView webView = webViewOf(activity);
        assertEquals("file:///android_asset/html/iap.html", shadowOf(webView).getLastLoadedUrl());

        String page;
        // The link is taken from the shipped page, so the test follows whatever href that page
        // holds for billing_monthly.
        try (InputStream in = activity.getAssets().open("html/iap.html")) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"([^\"]*billing_monthly[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // True means the client handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        shadowOf(Looper.getMainLooper()).idle();

        // The purchase does not complete in the test, so remove-ads stays off, a toast shows and
        // the screen stays open.
        assertFalse(AppConfig.getInstance(activity).isRemoveAds());
        assertEquals("Something's going on, please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webviewBlocksHttpAndFinishesOnClose() {
        Intent intent = new Intent(app, Webview.class).putExtra(Webview.EXTRA_URL, "https://games.example/menu.html");
        Webview activity = Robolectric.buildActivity(Webview.class, intent).setup().get();
        WebView webView = webViewOf(activity);
        assertEquals("https://games.example/menu.html", shadowOf(webView).getLastLoadedUrl());

        // A plain http link is blocked but leaves the screen open. Only the close link finishes
        // it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://games.example/page"));
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://games.example/close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playgameOpensItsGame() {
        Playgame.launch(app, "http://games.example/play");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Playgame.class.getName(), started.getComponent().getClassName());

        Playgame activity = Robolectric.buildActivity(Playgame.class, started).setup().get();
        // Launched with http, the game loads over https.
        assertEquals("https://games.example/play", shadowOf(webViewOf(activity)).getLastLoadedUrl());
    }

    @Test
    public void requestPermissionMovesOnOnceGranted() {
        ActivityController<RequestPermissionActivity> controller =
                Robolectric.buildActivity(RequestPermissionActivity.class).setup();
        RequestPermissionActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pause and resume make the activity check the permissions again. It moves on only once
        // all four are granted.
        controller.pause().resume();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startUpRunsAndStoresTheReferrer() throws Exception {
        // The app's start ran Base on its worker: it stamps the install time first.
        for (int i = 0; i < 50 && AppConfig.getInstance(app).getInstallTime() == 0; i++) {
            // Up to 50 rounds of 100 ms, about 5 s, for the background start to stamp the install
            // time.
            Thread.sleep(100);
        }
        assertTrue(AppConfig.getInstance(app).getInstallTime() > 0);

        // A Play Store that answers the install referrer.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // The package, the service and its intent filter are all needed for the bind to resolve to
        // the stub below.
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(store.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle a(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test");
                return answer;
            }
        });

        // The answer comes back through the binding, and idling the main looper lets it be stored.
        Base.getInstance(app).initReferrer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=test", SdkPreference.getInstance(app).getAppInstallReferer());
    }

    @Test
    public void feedbackTargetOpensFeedback() {
        // The tag and the JSON contentDescription give the view its click target.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.tag, "pulse")
                .addAttribute(android.R.attr.contentDescription, "{\"target\":\"feedback\"}")
                .build();
        new TextViewPlus(app, attrs).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void configValuesReadBackTyped() throws Exception {
        AppConfig config = AppConfig.getInstance(app);
        config.initWithConfig(new JSONObject("{\"test_mode\":true,\"force_update\":false,\"min_time_wait\":5000}"), true);
        try {
            assertTrue(config.isTestMode());
            assertFalse(config.isForceUpdate());
            assertEquals(5000L, config.getMinTimeWait());
        } finally {
            // Puts null back for the three keys even when an assertion fails.
            for (String key : new String[]{"test_mode", "force_update", "min_time_wait"}) {
                config.putString(key, null);
            }
        }
    }

    @Test
    public void requestPermissionOpensWithoutMetaData() {
        // Null metadata must not make the screen crash or finish.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webPagesKeepTheirErrorPanel() {
        String url = "https://games.example/menu.html";
        Intent intent = new Intent().putExtra(Webview.EXTRA_URL, url);
        // Both screens get the same intent and must behave the same.
        for (Activity activity : new Activity[]{Robolectric.buildActivity(Webview.class, intent).setup().get(),
                Robolectric.buildActivity(Playgame.class, intent).setup().get()}) {
            WebView webView = webViewOf(activity);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // The error comes before onPageFinished, and the page must stay hidden, so finishing
            // the page does not undo the error state.
            client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
            client.onPageFinished(webView, url);
            assertEquals(View.GONE, webView.getVisibility());
        }
    }

    @Test
    public void webviewCloseGameClosesIt() {
        Intent intent = new Intent(app, Webview.class).putExtra(Webview.EXTRA_URL, "https://games.example/menu.html");
        Webview activity = Robolectric.buildActivity(Webview.class, intent).setup().get();
        WebView webView = webViewOf(activity);
        // close_game also finishes the screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://games.example/close_game"));
        assertTrue(activity.isFinishing());
    }
}
