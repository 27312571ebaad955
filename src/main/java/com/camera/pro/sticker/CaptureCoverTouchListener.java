package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so it does not reach views underneath.
 */
final class CaptureCoverTouchListener implements View.OnTouchListener
{

    CaptureCoverTouchListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event as handled, so touches never reach views behind the
        // cover.
        return true;
    }

    final CameraMainActivity activity;
}
