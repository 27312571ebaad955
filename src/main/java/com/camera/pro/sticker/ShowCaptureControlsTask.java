package com.camera.pro.sticker;

import android.view.View;

import com.galaxy.s21.pro.R;

/**
 * Makes the capture controls visible again, skipping any that are null.
 */
final class ShowCaptureControlsTask implements Runnable
{

    ShowCaptureControlsTask(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.shutterButton != null)
            activity.shutterButton.setVisibility(View.VISIBLE);
        if (activity.pauseButton != null)
            activity.pauseButton.setVisibility(View.VISIBLE);
        if (activity.galleryButton != null)
            activity.galleryButton.setVisibility(View.VISIBLE);
        if (activity.modeSwitcher != null)
            activity.modeSwitcher.setVisibility(View.VISIBLE);
        // Unlike the buttons above, indicator_layout has no null check; the view must exist in the
        // current layout or this throws.
        activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }

    final CameraMainActivity activity;
}
