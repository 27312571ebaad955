package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

    /**
     * Rear 2x button: highlights 2x, clears 1x and 3x, and sets zoom index 15.
     */
    final class Rear2xClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        Rear2xClickListener(CameraMainActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // While focusEnabled is false the click changes neither the icons nor the zoom.
            if (!CameraMainActivity.focusEnabled)
            {
                return;
            } else
            {
                // Each zoom button resets the other two itself, so adding a button means updating
                // every one of these listeners.
                activity.rearFocus1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
                activity.rearFocus1x.setBackgroundResource(0);
                activity.rearFocus2x.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
                activity.rearFocus2x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
                activity.rearFocus3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);
                activity.rearFocus3x.setBackgroundResource(0);
                CameraController cameracontroller = activity.preview.cameraController;
                // The icons are updated even when no controller exists; only the zoom call is
                // skipped.
                if (cameracontroller != null)
                {
                    // 15 is an index passed to the controller, not a 15x factor; it sits between
                    // the 1x (0) and 3x (30) values.
                    cameracontroller.setZoom(15);
                    return;
                }
            }
        }
    }
