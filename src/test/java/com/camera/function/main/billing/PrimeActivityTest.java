package com.camera.function.main.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.camera.pro.sticker.CameraHomePageActivity;
import com.galaxy.s21.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    @After
    public void noStore() {
        // Test purchases are static on BillingClient. They are cleared after every test so one
        // test's purchase cannot reach the next.
        BillingClient.setTestPurchases(null);
    }

    /**
     * The two flags a paid state would set.
     */
    private static void assertUnpaid() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getBoolean("is_prime_month", false));
        assertFalse(prefs.getBoolean("is_remove_ad", false));
    }

    private static PrimeActivity startFromHomePage() {
        CameraHomePageActivity home = Robolectric.buildActivity(CameraHomePageActivity.class).setup().get();
        // Cleared so the next started activity is the one from the multiply click, not one the
        // home page launched during setup.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.multiply).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrimeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrimeActivity.class, intent).setup().get();
    }

    @Test
    public void opensFromHomePageRestoresNothingAndBuyingUnpaidChangesNothing() {
        PrimeActivity activity = startFromHomePage();
        assertFalse(activity.isFinishing());
        assertUnpaid();

        // With no purchases, both buttons leave the screen open and unpaid, but the one-time click
        // is still recorded.
        activity.findViewById(R.id.prime_subscribe).performClick();
        activity.findViewById(R.id.prime_one_time).performClick();
        assertFalse(activity.isFinishing());
        assertUnpaid();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_user_click_one_time_pay_btn", false));
    }

    @Test
    public void purchaseFailingSignatureCheckIsDropped() {
        // The purchase's signature does not pass the check, so it must grant nothing.
        BillingClient.setTestPurchases(Collections.singletonList(
                new Purchase("{\"productId\":\"com.galaxy.s21.pro.onetime\"}", "c2lnbmF0dXJl")));
        PrimeActivity activity = startFromHomePage();
        activity.findViewById(R.id.prime_one_time).performClick();
        assertFalse(activity.isFinishing());
        assertUnpaid();
    }

    private static Intent nextStarted() {
        // The looper runs first so posted starts are recorded. They are read from the application
        // because a broadcast starts them.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void closedAdBringsPrimeDialogWhoseGoVipOpensPrimeActivity() {
        // A local "ad_close" broadcast is what brings up the prime dialog.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("ad_close"));
        Intent intent = nextStarted();
        assertEquals(PrimeDialogActivity.class.getName(), intent.getComponent().getClassName());

        PrimeDialogActivity dialog = Robolectric.buildActivity(PrimeDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.go_vip).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(PrimeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // "don't show again" keeps the dialog away after the next ad
        Robolectric.buildActivity(PrimeDialogActivity.class).setup().get().findViewById(R.id.check).performClick();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("ad_close"));
        // Null means no activity was started at all.
        assertNull(nextStarted());
    }
}
