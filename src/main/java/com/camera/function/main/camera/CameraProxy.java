package com.camera.function.main.camera;

/**
 * The renderer's handle on the open device: restarts its preview after a capture, sets its exposure
 * and its zoom.
 */
public class CameraProxy {
    final CameraController device;

    public CameraProxy(CameraController device) {
        this.device = device;
    }

    public void startPreview() {
        device.startPreview();
    }

    public void setExposureCompensation(int value) {
        device.setExposureCompensation(value);
    }

    /** The zoom gesture's progress, 0 to 1, over the device's zoom range. */
    public void zoom(float progress) {
        android.hardware.Camera.Parameters parameters = device.getCamera().getParameters();
        // Progress is clamped to 0..1, then scaled and rounded: 0.5 with maximum 30 gives zoom
        // index 15.
        device.setZoom(Math.round(Math.max(0f, Math.min(1f, progress)) * parameters.getMaxZoom()));
    }
}
