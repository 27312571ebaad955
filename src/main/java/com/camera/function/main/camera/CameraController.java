package com.camera.function.main.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * The camera device: one android.hardware.Camera opened by id, its flash and focus parameters and
 * its preview into the renderer's SurfaceTexture.
 */
public class CameraController {

    public final int cameraId;
    public final boolean isFrontFacing;
    public final int orientation;
    final Camera camera;
    public boolean previewRunning;

    /**
     * Opens the camera; throws RuntimeException when the device is missing or in use.
     */
    public CameraController(int cameraId) {
        this.cameraId = cameraId;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        isFrontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        orientation = info.orientation;
        camera = Camera.open(cameraId);
    }

    /** The id of the first camera facing that way, or 0 when there is none. */
    public static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return i;
            }
        }
        return 0;
    }

    public synchronized void setPreviewTexture(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void startPreview() {
        if (!previewRunning) {
            camera.startPreview();
            previewRunning = true;
        }
    }

    public synchronized void stopPreview() {
        if (previewRunning) {
            camera.stopPreview();
            previewRunning = false;
        }
    }

    public synchronized void release() {
        stopPreview();
        camera.release();
    }

    public Camera getCamera() {
        return camera;
    }

    /** Reports faces to listener; false when the device finds none. */
    public synchronized boolean startFaceDetection(Camera.FaceDetectionListener listener) {
        if (camera.getParameters().getMaxNumDetectedFaces() <= 0) {
            return false;
        }
        camera.setFaceDetectionListener(listener);
        camera.startFaceDetection();
        return true;
    }

    public void setErrorCallback(Camera.ErrorCallback callback) {
        camera.setErrorCallback(callback);
    }

    /** Lets a recorder take the device. */
    public synchronized void unlock() {
        camera.unlock();
    }

    public synchronized void lock() {
        camera.lock();
    }

    /** The preview size the device uses, width first (landscape, as the sensor gives it). */
    public Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    /**
     * The app's flash values ("flash_off", "flash_auto", "flash_on", "flash_torch") as the device
     * names them; null for any other value.
     */
    static String toDeviceFlash(String value) {
        switch (value) {
            case "flash_off":
                return Camera.Parameters.FLASH_MODE_OFF;
            case "flash_auto":
                return Camera.Parameters.FLASH_MODE_AUTO;
            case "flash_on":
                return Camera.Parameters.FLASH_MODE_ON;
            case "flash_torch":
                return Camera.Parameters.FLASH_MODE_TORCH;
            default:
                return null;
        }
    }

    public boolean supportsFlashValue(String value) {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        String mode = toDeviceFlash(value);
        return mode != null && modes != null && modes.contains(mode);
    }

    public synchronized void setFlashValue(String value) {
        String mode = toDeviceFlash(value);
        if (mode == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /** False when the device takes no focus areas. */
    public synchronized boolean setFocusAreas(List<Camera.Area> areas) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() == 0) {
            return false;
        }
        parameters.setFocusAreas(areas);
        camera.setParameters(parameters);
        return true;
    }

    public synchronized void autoFocus(Camera.AutoFocusCallback callback) {
        camera.autoFocus(callback);
    }

    public synchronized void cancelAutoFocus() {
        camera.cancelAutoFocus();
    }
}
