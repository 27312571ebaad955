/*
 * Takes replies that GetFeedBackService broadcasts locally, puts them at the top of the message
 * list, stores the newest timestamp in the preferences and redraws the list.
 */
package com.camera.function.main.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class FeedbackReceiver extends BroadcastReceiver {
    final CameraFeedBackMoreActivity activity;

    FeedbackReceiver(CameraFeedBackMoreActivity param) {
        this.activity = param;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (GetFeedBackService.ACTION_FEEDBACK.equals(intent.getAction())) {
            String data = intent.getStringExtra("data");

            // A missing or empty "data" extra changes nothing.
            if ((data != null) && (!(data.equals("")))) {
                CameraFeedBackMoreActivity.getMessages(this.activity).addAll(0, ChatHistory.fromResponse(data));

                if (!(CameraFeedBackMoreActivity.getMessages(this.activity).isEmpty())) {
                    // The maximum covers the whole list, not only the new replies; with timestamps
                    // 5, 12 and 9 the stored "time" is 12.
                    long max = 0L;
                    Iterator it = CameraFeedBackMoreActivity.getMessages(this.activity).iterator();

                    while (it.hasNext()) {
                        ChatMessage next = (ChatMessage) it.next();

                        if (max < next.timestamp) {
                            max = next.timestamp;
                        }
                    }

                    // apply() saves in the background, so the main thread is not held up.
                    CameraFeedBackMoreActivity.getEditor(this.activity).putLong("time", max).apply();
                }

                CameraFeedBackMoreActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
        }
    }
}
