package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.camera.function.main.billing.PrimeActivity;
import com.galaxy.s21.pro.R;
import com.mix.ad.service.MixAdIntentService;
import com.image.singleselector.ImageProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Clicks are checked on a fresh activity each time. Preferences still carry over within a test.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHomePageActivityTest {

    private CameraHomePageActivity start() {
        CameraHomePageActivity activity = Robolectric.buildActivity(CameraHomePageActivity.class).setup().get();
        // Starting the home page launches the splash screen, so that intent is cleared and only
        // the click's intent is read.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private Class<?> clickAndGetStarted(int viewId) {
        CameraHomePageActivity activity = start();
        activity.findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Returns null when the click started nothing.
        return started == null ? null : classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapped so that tests fail without declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void appStartsWithTheHomePage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CameraApplication);
        assertTrue(CameraApplication.getInstance() != null);
        // No purchase flag is set, so the ad config is fetched, over https.
        assertTrue(MixAdIntentService.configUrl.startsWith("https://"));
        // Built without start, so the splash intent is still queued.
        CameraHomePageActivity activity = Robolectric.buildActivity(CameraHomePageActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.info).isShown());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashPrimeActivity.class, classOf(splash));
        assertEquals("enter_from_startup", splash.getStringExtra("enter_from"));
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        assertEquals(CameraSettingsActivity.class, clickAndGetStarted(R.id.none));
        assertEquals(ImageProductionActivity.class, clickAndGetStarted(R.id.match_view));
        // The match_view click must also set is_need_to_show_ad before opening its screen.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("is_need_to_show_ad", false));
        assertEquals(ImageProductionActivity.class, clickAndGetStarted(R.id.line3));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("from_homepage_edit", false));
        assertEquals(FilterShopActivity.class, clickAndGetStarted(R.id.listMode));
        assertEquals(CameraMainActivity.class, clickAndGetStarted(R.id.info));
        assertEquals(PrimeActivity.class, clickAndGetStarted(R.id.multiply));
    }

    @Test
    public void primeButtonShowsToastForUserWhoBought() {
        // A stored is_prime_month flag means the button opens nothing and shows the toast instead.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_prime_month", true).commit();
        assertNull(clickAndGetStarted(R.id.multiply));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prime_user_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        CameraHomePageActivity activity = start();
        ((ShadowViewRootImpl) Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!activity.isFinishing());
        // Both presses happen at once, so the second falls inside the two-second window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishHomepageBroadcastOpensTheCamera() {
        CameraHomePageActivity activity = start();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("mix_finish_homepage_activity"));
        // LocalBroadcastManager delivers through the main looper, so the receiver runs only after
        // idling.
        ShadowLooper.idleMainLooper();
        assertEquals(CameraMainActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("open_camera_filter", false));
    }
}
