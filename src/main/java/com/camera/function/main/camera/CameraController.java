package com.camera.function.main.camera;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.camera.pro.sticker.CameraApplication;

import java.io.IOException;
import java.util.Arrays;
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
    /**
     * Guards startPreview and stopPreview so repeated calls never reach the device twice.
     */
    public boolean previewRunning;
    /** False once released. */
    public boolean isOpened = true;

    /** The device's exposure compensation steps, from minExposure to maxExposure. */
    public static class ExposureInfo {
        public int minExposure;
        public int maxExposure;
        public float step;
    }

    /**
     * Opens the camera; throws RuntimeException when the device is missing or in use.
     */
    public CameraController(int cameraId) {
        this.cameraId = cameraId;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        isFrontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The sensor's rotation in degrees, as Camera.CameraInfo gives it: 0, 90, 180 or 270.
        orientation = info.orientation;
        camera = Camera.open(cameraId);
    }

    /** The id of the first camera facing that way, or 0 when there is none. */
    public static int findCamera(boolean front) {
        // One CameraInfo is reused for every index.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return i;
            }
        }
        // With no match this still returns 0, which may face the other way; on a device without
        // cameras, opening it throws.
        return 0;
    }

    public synchronized void setPreviewTexture(SurfaceTexture texture) {
        try {
            // The IOException is rethrown unchecked, so callers need no try block but still stop
            // on failure.
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void startPreview() {
        // A second start is ignored, so wakeUp and CameraProxy may call this freely.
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
        // isOpened drops first, a running preview is stopped, then the device is freed. Any later
        // call on camera throws, as on any released Camera.
        isOpened = false;
        stopPreview();
        camera.release();
    }

    public Camera getCamera() {
        return camera;
    }

    /** Reports faces to listener; false when the device finds none. */
    public synchronized boolean startFaceDetection(Camera.FaceDetectionListener listener) {
        // Devices that detect no faces are turned away before startFaceDetection, which they would
        // reject.
        if (camera.getParameters().getMaxNumDetectedFaces() <= 0) {
            return false;
        }
        camera.setFaceDetectionListener(listener);
        camera.startFaceDetection();
        return true;
    }

    /** Lets a recorder take the device. */
    public synchronized void unlock() {
        // Between unlock and lock the recorder holds the device.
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
        // A null value throws NullPointerException from the switch; an unknown one only gives
        // null.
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
        // False for unknown app values, and on devices whose getSupportedFlashModes is null.
        return mode != null && modes != null && modes.contains(mode);
    }

    public synchronized void setFlashValue(String value) {
        String mode = toDeviceFlash(value);
        // An unknown value leaves the flash as it was.
        if (mode == null) {
            return;
        }
        // Read, change and write happen under one lock, so two synchronized setters never
        // overwrite each other's changes.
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
        // The callback runs once the focus attempt ends; cancelAutoFocus drops an attempt still
        // pending.
        camera.autoFocus(callback);
    }

    public synchronized void cancelAutoFocus() {
        camera.cancelAutoFocus();
    }

    /** Null when the device has no exposure compensation. */
    public ExposureInfo getExposureInfo() {
        Camera.Parameters parameters = camera.getParameters();
        // A range of 0 to 0 means no compensation. With min -12, max 12 and step 1/6 the range is
        // -2 to +2 EV.
        if (parameters.getMinExposureCompensation() == 0 && parameters.getMaxExposureCompensation() == 0) {
            return null;
        }
        ExposureInfo info = new ExposureInfo();
        info.minExposure = parameters.getMinExposureCompensation();
        info.maxExposure = parameters.getMaxExposureCompensation();
        info.step = parameters.getExposureCompensationStep();
        return info;
    }

    public synchronized void setExposureCompensation(int value) {
        Camera.Parameters parameters = camera.getParameters();
        // value counts steps, not EV: 3 with step 1/6 gives +0.5 EV. It should lie within
        // minExposure and maxExposure.
        parameters.setExposureCompensation(value);
        camera.setParameters(parameters);
    }

    /** The zoom index, at most the device's maximum; a device without zoom keeps its view. */
    public synchronized void setZoom(int zoomIndex) {
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Indices above the maximum are clamped: 40 on a device whose maximum is 30 becomes 30.
        parameters.setZoom(Math.min(zoomIndex, parameters.getMaxZoom()));
        camera.setParameters(parameters);
    }

    /** The pro panel's saved scene, white balance, colour and ISO, each where the device takes it. */
    public synchronized void updateParameters() {
        // Each setting falls back to its default when none is saved, and is applied only if the
        // device lists it; otherwise the device keeps its own.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        Camera.Parameters parameters = camera.getParameters();
        String scene = prefs.getString("preference_scene", "auto");
        if (contains(parameters.getSupportedSceneModes(), scene)) {
            parameters.setSceneMode(scene);
        }
        String whiteBalance = prefs.getString("preference_white_balance", "auto");
        if (contains(parameters.getSupportedWhiteBalance(), whiteBalance)) {
            parameters.setWhiteBalance(whiteBalance);
        }
        String color = prefs.getString("preference_color", "none");
        if (contains(parameters.getSupportedColorEffects(), color)) {
            parameters.setColorEffect(color);
        }
        String iso = prefs.getString("preference_iso", "auto");
        // ISO has no typed getter, so its values come from the raw "iso-values" parameter.
        if (contains(getSupportedIsoValues(parameters), iso)) {
            parameters.set("iso", iso);
        }
        // All four go to the device in one setParameters call.
        camera.setParameters(parameters);
    }

    static boolean contains(List<String> values, String value) {
        // A null list means the device does not offer the feature, so nothing matches.
        return values != null && values.contains(value);
    }

    /** The ISO values the device names in its "iso-values" parameter; null when it names none. */
    public static List<String> getSupportedIsoValues(Camera.Parameters parameters) {
        String values = parameters.get("iso-values");
        // "auto,100,200" gives [auto, 100, 200]; spaces after commas stay part of the values. The
        // list has a fixed size.
        return values == null ? null : Arrays.asList(values.split(","));
    }

    /** After the power-save pause: the preview runs again. */
    public void wakeUp() {
        // startPreview skips a preview that is already running.
        startPreview();
    }

    /** False when the device has no such focus mode. */
    public synchronized boolean setFocusMode(String mode) {
        Camera.Parameters parameters = camera.getParameters();
        // Unsupported modes are turned away before setParameters.
        if (!contains(parameters.getSupportedFocusModes(), mode)) {
            return false;
        }
        parameters.setFocusMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    public void setErrorCallback(Camera.ErrorCallback callback) {
        camera.setErrorCallback(callback);
    }
}
