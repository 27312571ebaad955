package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

    final class Rear3xClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        Rear3xClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            if (!CameraMainActivity.focusEnabled)
            {
                return;
            } else
            {
                this$0.rearFocus1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
                this$0.rearFocus1x.setBackgroundResource(0);
                this$0.rearFocus2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
                this$0.rearFocus2x.setBackgroundResource(0);
                this$0.rearFocus3x.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
                this$0.rearFocus3x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
                CameraController cameracontroller = this$0.preview.cameraController;
                if (cameracontroller != null)
                {
                    cameracontroller.setZoom(30);
                    return;
                }
            }
        }
    }
