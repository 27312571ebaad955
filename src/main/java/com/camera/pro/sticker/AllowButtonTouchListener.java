package com.camera.pro.sticker;

import android.graphics.Color;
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
            case MotionEvent.ACTION_DOWN:
            // A move also sets the pressed style, so the button stays pressed even when the finger
            // slides off it until lift or cancel.
            case MotionEvent.ACTION_MOVE:
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The normal text colour, which the press replaces with white.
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
