package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

    /**
     * Rear 3x button: highlights 3x, clears 1x and 2x, and sets zoom index 30.
     */
    final class Rear3xClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        Rear3xClickListener(CameraMainActivity activity)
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
                activity.rearFocus1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
                activity.rearFocus1x.setBackgroundResource(0);
                activity.rearFocus2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
                activity.rearFocus2x.setBackgroundResource(0);
                activity.rearFocus3x.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
                activity.rearFocus3x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
                CameraController cameracontroller = activity.preview.cameraController;
                // The icons update even when no controller exists; only the zoom call is skipped.
                if (cameracontroller != null)
                {
                    // 30 is the highest of the three button indices (0, 15, 30).
                    cameracontroller.setZoom(30);
                    return;
                }
            }
        }
    }
