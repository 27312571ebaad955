package com.camera.function.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraFeedBackMoreActivityTest {

    /**
     * One reply in the array form the service sends. Its timestamp is stored as "time".
     */
    private static final String REPLY = "[{\"timestamp\":1700000000000,\"time\":\"2023-11-14 22:13:20\",\"content\":\"Fixed in the next version\"}]";

    // The chat's threads post to the main looper; run it until the condition holds.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 5 s (500 x 10 ms). The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ListView list(CameraFeedBackMoreActivity activity) {
        return activity.findViewById(R.id.feedback_list);
    }

    private static void reply(CameraFeedBackMoreActivity activity) {
        // Sent the way GetFeedBackService delivers replies, in the "data" extra. The looper runs
        // so the receiver handles it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(GetFeedBackService.ACTION_FEEDBACK).putExtra("data", REPLY));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOpensAndSendEnablesWithText() {
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.feedback_input);
        assertTrue(list(activity).isShown());
        // Send is clickable only while the input has text, and clearing it disables send again.
        assertFalse(activity.findViewById(R.id.feedback_send).isClickable());
        input.setText("The shutter is slow");
        assertTrue(activity.findViewById(R.id.feedback_send).isClickable());
        input.setText("");
        assertFalse(activity.findViewById(R.id.feedback_send).isClickable());
    }

    @Test
    public void failedSendKeepsTheDraft() throws InterruptedException {
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("The shutter is slow");
        activity.findViewById(R.id.feedback_send).performClick();
        // No developer address in this build: the send fails.
        waitFor(() -> activity.getString(R.string.feedback_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After a failed send the progress dialog is closed. The draft is kept under
        // "content_cache" and nothing is added to the list.
        assertFalse(CameraFeedBackMoreActivity.getProgressDialog(activity).isShowing());
        assertEquals("The shutter is slow", PreferenceManager.getDefaultSharedPreferences(activity).getString("content_cache", ""));
        assertEquals(0, list(activity).getCount());

        CameraFeedBackMoreActivity reopened = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        // A reopened screen puts the draft back and enables send.
        assertEquals("The shutter is slow", ((EditText) reopened.findViewById(R.id.feedback_input)).getText().toString());
        assertTrue(reopened.findViewById(R.id.feedback_send).isClickable());
    }

    @Test
    public void replyBroadcastAppearsAndATouchMarksItRead() {
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        reply(activity);
        assertEquals(1, list(activity).getCount());
        ChatMessage message = (ChatMessage) list(activity).getItemAtPosition(0);
        assertFalse(message.read);
        // The reply's timestamp is stored as "time".
        assertEquals(1700000000000L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("time", 0));
        // The list has no child views until it is measured and laid out.
        list(activity).measure(0, 0);
        list(activity).layout(0, 0, 1000, 1000);
        assertEquals("Fixed in the next version", ((TextView) list(activity).getChildAt(0).findViewById(R.id.feedback_content)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the list is enough to mark the message read.
        list(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(message.read);
    }

    @Test
    public void historyWrittenOnLeavingShowsOnNextOpen() throws InterruptedException {
        ActivityController<CameraFeedBackMoreActivity> controller = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup();
        reply(controller.get());
        // History is written as the screen is torn down. The reopened screen loads it off the main
        // thread, hence waitFor.
        controller.pause().stop().destroy();

        CameraFeedBackMoreActivity reopened = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        waitFor(() -> list(reopened).getCount() == 1);
        assertEquals("Fixed in the next version", ((ChatMessage) list(reopened).getItemAtPosition(0)).content);
    }
}
