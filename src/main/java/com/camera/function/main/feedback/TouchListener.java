/*
 * Marks every message read on any touch of the list and redraws it, so unread replies lose their
 * bold style.
 */
package com.camera.function.main.feedback;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener
{
    final CameraFeedBackMoreActivity activity;
    TouchListener(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int i = 0;

        for (; i < CameraFeedBackMoreActivity.getMessages(this.activity).size(); i++)
        {
            CameraFeedBackMoreActivity.getMessages(this.activity).get(i).read = true;
        }

        CameraFeedBackMoreActivity.getAdapter(this.activity).notifyDataSetChanged();
        CameraFeedBackMoreActivity.listTouched = true;
        // Returning false leaves the event to the list, so scrolling and taps still work.
        return false;
    }
}
