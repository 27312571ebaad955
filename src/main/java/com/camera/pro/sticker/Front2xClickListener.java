package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

    /**
     * Front 2x button: highlights 2x, clears 1x, and sets zoom index 15.
     */
    final class Front2xClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        Front2xClickListener(CameraMainActivity activity)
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
                // Mirrors Front1xClickListener. Both listeners must change all four views, or both
                // buttons could look selected.
                activity.frontFocus1x.setImageResource(R.drawable.ic_front_camera_faous_1x);
                // Background resource 0 removes the highlight drawable.
                activity.frontFocus1x.setBackgroundResource(0);
                activity.frontFocus2x.setImageResource(R.drawable.ic_front_camera_faous_2x_select);
                activity.frontFocus2x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
                CameraController cameracontroller = activity.preview.cameraController;
                // The icons are updated even when no controller exists.
                if (cameracontroller != null)
                {
                    // setZoom runs only after the icons have changed, and is skipped when the
                    // controller is null.
                    cameracontroller.setZoom(15);
                    return;
                }
            }
        }
    }
