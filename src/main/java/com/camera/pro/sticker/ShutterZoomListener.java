package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraProxy;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.module.TakePhotoButton;

/**
 * Zoom listener for the shutter button; hides the pause and gallery buttons while a zoom gesture
 * is in progress.
 */
final class ShutterZoomListener implements TakePhotoButton.OnZoomListener
{

    /**
     * Keeps the activity; every callback reads its controller and views when it runs.
     */
    ShutterZoomListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onZoom(float progress) {
        // cameraController is dereferenced without a check, so it must be non-null whenever zoom
        // events arrive.
        CameraProxy cameraProxy = activity.cameraController.cameraProxy;
        // With no camera proxy the zoom and tip are skipped, but the buttons are still hidden.
        if (cameraProxy != null) {
            cameraProxy.zoom(progress);
            activity.showTip("x " + StorageChecker.formatOneDecimal(activity.cameraController.getZoomRatio()));
        }
        // Hidden on every zoom step, not only the first; repeat calls leave them hidden.
        activity.pauseButton.setVisibility(View.INVISIBLE);
        activity.galleryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onZoomEnd() {
        // The buttons stay hidden after zooming while a panel is open.
        if (!activity.panelOpen) {
            activity.pauseButton.setVisibility(View.VISIBLE);
            activity.galleryButton.setVisibility(View.VISIBLE);
        }
    }

    final CameraMainActivity activity;
}
