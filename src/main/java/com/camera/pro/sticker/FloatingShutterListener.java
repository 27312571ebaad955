package com.camera.pro.sticker;

/**
 * Forwards floating-button captures to the activity.
 */
final class FloatingShutterListener implements FloatingCameraButton.OnFloatingClickListener
{

    FloatingShutterListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFloatingClick()
    {
        // Captures exactly as takePicture does. No readiness or permission check is made on this
        // path.
        activity.takePicture();
    }

    final CameraMainActivity activity;
}
