package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galaxy.s21.pro.R;

/**
 * Shows a pressed style while a finger is down or moving, and the normal style on lift or cancel.
 */
final class AllowButtonTouchListener implements View.OnTouchListener
{

    AllowButtonTouchListener(CameraMainActivity mainActivity, TextView textView) {
        activity = mainActivity;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is down and 2 is move; up (1) and cancel (3) restore the normal style.
            case 0:
            case 2:
                textView.setTextColor(0xffffffff);
                textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;

            case 1:
            case 3:
                textView.setTextColor(-4374626);
                textView.setBackgroundResource(R.drawable.permission_btn_normal_bg);
                break;
        }
        // Returning false lets the view still handle clicks.
        return false;
    }

    final CameraMainActivity activity;
    final TextView textView;
}
