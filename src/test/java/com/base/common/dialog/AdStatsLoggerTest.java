package com.base.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.common.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class AdStatsLoggerTest {

    /**
     * A new activity is built for each test instance, and its default preferences are where the
     * logger's stored values are read back.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    @Test
    public void adDialogsWithNoFillShowNothing() {
        // With no ad filled, both calls return null and leave any dialog they made hidden. The
        // filter variant also never stores "ad_request_filter_time".
        assertNull(AdDialogHelper.showAdDialog(activity, "chaye1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AdStatsLogger.showAdDialog(activity, "chaye3", "filter"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, prefs.getLong("ad_request_filter_time", 0));
    }

    @Test
    public void configRequestWithoutAddressKeepsTheDefaults() {
        // The request has no address to reach, so no request time or interval is written and no
        // prompt dialog is ever created.
        AdStatsLogger.showUpdatePromptIfDue(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(0, prefs.getLong("data_request_time", 0));
        assertFalse(prefs.contains("fb_show_interval_times"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void movedPromptLaterCountsAndStopsAtThree() throws Exception {
        String config = "{\"transfer_s_pkgname\":\"com.galaxy.s21.pro\",\"transfer_t_pkgname\":\"com.example.next\","
                + "\"transfer_msg\":\"We moved\",\"ad_interval_sec\":\"20\",\"fb_show_interval_times\":\"3\",\"iab_pop_interval_hour\":\"6\"}";
        // the request's callback, handed the config as the server's answer
        Constructor<?> parser = Class.forName("com.base.common.dialog.AdStatsLogger$1").getDeclaredConstructors()[0];
        // The name "AdStatsLogger$1" is the first anonymous class in the logger's source. Adding
        // another anonymous class ahead of it changes which class this loads. The first declared
        // constructor is given the activity.
        parser.setAccessible(true);
        ((StringCallback) parser.newInstance(activity)).onSuccess(Response.success(config));
        ShadowLooper.idleMainLooper();
        assertEquals("3", prefs.getString("fb_show_interval_times", null));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.later).performClick();
        // The first "later" stores a count of 1 and dismisses the prompt.
        assertEquals(1, prefs.getInt("click_later_count", 0));
        assertFalse(prompt.isShowing());

        AdStatsLogger.clickLaterCount = 0; // a new process: "later" counts on from the stored 1
        ((StringCallback) parser.newInstance(activity)).onSuccess(Response.success(config));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        assertEquals(2, prefs.getInt("click_later_count", 0));
        AdStatsLogger.clickLaterCount = 0;

        // At a stored count of 3 the prompt still shows, but "later" is disabled, so it can no
        // longer be put off.
        prefs.edit().putInt("click_later_count", 3).commit();
        ((StringCallback) parser.newInstance(activity)).onSuccess(Response.success(config));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.later).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
