package com.camera.pro.sticker;

import android.animation.ObjectAnimator;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.ClickFilter;
import com.galaxy.s21.pro.R;

/**
 * Click handler for the camera-switch button; it ignores rapid repeat clicks and acts only once
 * the camera is ready.
 */
final class SwitchCameraClickListener implements View.OnClickListener
{

    SwitchCameraClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.hideTips();
        activity.hideGuide();
        // Keyed by the switch button id; tips and guide are already hidden even when a fast click
        // is dropped.
        if (!ClickFilter.isFastClick(R.id.switch_camera))
        {
            // While recording in the mode at indicator index 4, this button takes a still picture
            // instead of switching cameras.
            if (activity.isRecordingVideo && IndicatorState.getSelectedIndex() == 4)
            {
                activity.takePicture();
                return;
            }
            // If the camera is not ready, the click does nothing beyond hiding tips.
            if (CameraMainActivity.isCameraReady)
            {
                activity.switchCameraIcon.setImageResource(R.drawable.switch_camera_icon);
                // Flips the icon about its X axis from 180 to 0 degrees over 300 ms; the switch
                // itself starts without waiting for the animation.
                ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.switchCameraIcon, "rotationX", new float[] {
                    180F, 120F, 60F, 0.0F
                });
                objectanimator.setDuration(300L);
                objectanimator.start();
                // The listener is added after start(); the end callback still arrives because the
                // animation ends on a later frame.
                objectanimator.addListener(new SwitchCameraAnimationListener(this));
                try
                {
                    // Any exception from the switch is swallowed, so a failed switch leaves the UI
                    // as it was with no message.
                    CameraMainActivity.switchCameraFrom(activity, 0);
                    return;
                }
                catch (Exception exception)
                {
                    return;
                }
            }
        }
    }

    final CameraMainActivity activity;
}
