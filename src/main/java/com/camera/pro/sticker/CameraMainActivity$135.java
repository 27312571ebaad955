package com.camera.pro.sticker;

/**
 * Forwards floating-button captures to the activity.
 */
final class CameraMainActivity$135 implements FloatingCameraButton.OnFloatingClickListener
{

    CameraMainActivity$135(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFloatingClick()
    {
        activity.takePicture();
    }

    final CameraMainActivity activity;
}
