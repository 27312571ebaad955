package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;
    ConsumeTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }
    // Swallows every touch so it does not reach the views below
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true also keeps any click listener on the same view from firing.
        return true;
    }
}
