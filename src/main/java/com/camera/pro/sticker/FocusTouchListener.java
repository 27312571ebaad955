/*
 * Touch listener that restarts the focus indicator on every touch. It hides it first when
 * focusView is selected, then shows it, and consumes the event.
 */
package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;
    FocusTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.focusView.isSelected()) {
            activity.hideFocus();
        }
        activity.showFocus();
        return true;
    }
}
