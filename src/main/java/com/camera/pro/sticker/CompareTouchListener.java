package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.galaxy.s21.pro.R;

/**
 * While held down, a method on the activity runs and the pressed icon is shown. On release another
 * runs and the normal icon returns.
 */
final class CompareTouchListener implements View.OnTouchListener
{

    CompareTouchListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CameraMainActivity.showUnfiltered(activity);
                activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;

            // Cancel is handled like up so the filters come back even when the gesture is
            // interrupted.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CameraMainActivity.restoreFilters(activity);
                activity.compareButton.setImageResource(R.drawable.ic_compare);
                break;
        }
        // Consuming the touch keeps the up event coming to this listener.
        return true;
    }

    final CameraMainActivity activity;
}
