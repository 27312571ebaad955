/*
 * Applies the results of the background send and load to the screen on the main thread, where the
 * handler is built with the activity. Code 100 adds the sent text as a read user message at the
 * top and clears the draft and both fields; 200 keeps the text as a draft for the next time the
 * screen is created; 300 appends the parsed chat history.
 */
package com.camera.function.main.feedback;

import android.os.Handler;
import android.os.Message;

import com.base.common.toast.ToastHelper;
import com.galaxy.s21.pro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ResultHandler extends Handler {
    final CameraFeedBackMoreActivity activity;

    ResultHandler(CameraFeedBackMoreActivity param) {
        this.activity = param;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:

            {
                CameraFeedBackMoreActivity.getProgressDialog(this.activity).cancel();

                // A toast failure is ignored so the message and draft updates below still run.
                try {
                    ToastHelper.create(activity, activity.getResources().getString(R.string.feedback_succeed)).show();
                } catch (Exception localException) {
                }

                // The time is formatted with the device's default time zone and locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                CameraFeedBackMoreActivity.setPendingMessage(this.activity, new ChatMessage());
                CameraFeedBackMoreActivity.getPendingMessage(this.activity).time = dateFormat.format(new Date());
                CameraFeedBackMoreActivity.getPendingMessage(this.activity).content = CameraFeedBackMoreActivity.getContent(this.activity);
                CameraFeedBackMoreActivity.getPendingMessage(this.activity).type = 0;
                // Marked read so the new message is not drawn bold.
                CameraFeedBackMoreActivity.getPendingMessage(this.activity).read = true;

                CameraFeedBackMoreActivity.getMessages(this.activity).add(0, CameraFeedBackMoreActivity.getPendingMessage(this.activity));

                // The draft is cleared only after a successful send.
                CameraFeedBackMoreActivity.getEditor(this.activity).putString("content_cache", "");
                CameraFeedBackMoreActivity.getEditor(this.activity).apply();

                // Clearing the input also fires InputWatcher, which disables the send button.
                CameraFeedBackMoreActivity.getInputEdit(this.activity).setText("");
                CameraFeedBackMoreActivity.getContactEdit(this.activity).setText("");

                CameraFeedBackMoreActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
            break;

            case 200:
                CameraFeedBackMoreActivity.getProgressDialog(this.activity).cancel();

                try {
                    ToastHelper.create(activity, activity.getResources().getString(R.string.feedback_fail)).show();
                } catch (Exception localException) {
                }

                // Failure saves the text as the draft, which onCreate puts back into the input
                // next time.
                CameraFeedBackMoreActivity.getEditor(this.activity).putString("content_cache", CameraFeedBackMoreActivity.getContent(this.activity));
                CameraFeedBackMoreActivity.getEditor(this.activity).apply();
                break;
            case 300:
                // Empty history adds nothing but still refreshes the list.
                if ((CameraFeedBackMoreActivity.getHistoryText(this.activity) != null) && (!(CameraFeedBackMoreActivity.getHistoryText(this.activity).equals(""))))
                {
                    CameraFeedBackMoreActivity.getMessages(this.activity).addAll(ChatHistory.fromRecord(CameraFeedBackMoreActivity.getHistoryText(this.activity)));

                }
                CameraFeedBackMoreActivity.getAdapter(this.activity).notifyDataSetChanged();
                break;
        }

        super.handleMessage(msg);
    }

}
