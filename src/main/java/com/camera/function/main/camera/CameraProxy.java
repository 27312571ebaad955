package com.camera.function.main.camera;

/**
 * The renderer's handle on the open device: restarts its preview after a capture.
 */
public class CameraProxy {
    final CameraController device;

    public CameraProxy(CameraController device) {
        this.device = device;
    }

    public void startPreview() {
        device.startPreview();
    }
}
