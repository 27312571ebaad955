package com.camera.pro.sticker;

import com.camera.function.main.util.ClickFilter;
import com.camera.function.main.util.LogAnalytic;
import com.camera.glx.s21.pro.module.TakePhotoButton;
import com.galaxy.s21.pro.R;

/**
 * Shutter listener; logs the front or rear shutter event for photos, then fires the shutter.
 */
final class TakePhotoListener implements TakePhotoButton.OnTakePhotoListener
{

    public final void onTakePhoto()
    {
        // Tips and guide are hidden even if the press is then dropped.
        activity.hideTips();
        activity.hideGuide();
        // In video mode no shutter event is logged here.
        if (!activity.isVideoMode)
        {
            if (activity.cameraController != null)
            {
                if (activity.cameraController.isFrontCamera)
                {
                    LogAnalytic.onEvent(activity, "main_click_selfieshutter");
                } else
                {
                    LogAnalytic.onEvent(activity, "main_click_shutter");
                }
            } else
            {
                // With no controller the rear shutter event is logged.
                LogAnalytic.onEvent(activity, "main_click_shutter");
            }
        }
        // The event is logged even when the fast-click filter then drops the press.
        if (!ClickFilter.isFastClick(R.id.tpb))
        {
            activity.onShutterPressed();
        }
    }

    final CameraMainActivity activity;

    TakePhotoListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }
}
