package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

    /**
     * Front 1x button: highlights 1x, clears 2x, and sets zoom index 0.
     */
    final class Front1xClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        Front1xClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            // While focusEnabled is false the click changes neither the icons nor the zoom.
            if (!CameraMainActivity.focusEnabled)
            {
                return;
            } else
            {
                this$0.frontFocus1x.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
                this$0.frontFocus1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
                this$0.frontFocus2x.setImageResource(R.drawable.ic_front_camera_faous_2x);
                this$0.frontFocus2x.setBackgroundResource(0);
                CameraController cameracontroller = this$0.preview.cameraController;
                // The icons are updated even when no controller exists.
                if (cameracontroller != null)
                {
                    cameracontroller.setZoom(0);
                    return;
                }
            }
        }
    }
