package com.camera.function.main.glessential;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.camera.function.main.camera.CameraProxy;
import com.camera.function.main.recorder.VideoRecorder;
import com.camera.pro.sticker.OverlayDrawer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera session the screen runs: the renderer, the open device behind cameraProxy, which way
 * it faces, and the recording with its start time and paused time.
 */
public class CameraController {
    public final GLRender glRender;
    public com.camera.function.main.camera.CameraController device;
    public CameraProxy cameraProxy;
    public boolean isFrontCamera;
    public long videoStartTime;
    public long pauseTime;
    /**
     * startRecording sets videoStartTime to the wall clock in ms and resets both pause values to
     * 0.
     */
    public long pausedDuration;
    /** The overlay stops drawing while true. */
    public boolean drawingPaused;
    /** 3 once the focus attempt started at focusStartTime is done; -1: none started. */
    public int focusState = 3;
    /**
     * focusStartTime is -1 while no focus attempt has started.
     */
    public long focusStartTime = -1;
    public OverlayDrawer overlayDrawer;
    /** The preview's ratio: "4x3", "1x1", "fs" or a video ratio. */
    public String aspectRatio = "4x3";
    public boolean featureEnabled = true;
    public boolean effectEnabled = true;
    /** The device's pro panel values (focus modes as "focus_mode_" + the device's name); null where it has none. */
    public List<String> supportedIsoValues;
    public List<String> supportedSceneModes;
    public List<String> supportedWhiteBalances;
    public List<String> supportedColorEffects;
    public List<String> supportedFocusModes;
    /** EV per exposure compensation index. */
    public float exposureStep;
    /** Food mode's colour temperature shift, -0.3 (cool) to 0.6 (warm). */
    public float colorTemperature;

    public CameraController(GLRender glRender) {
        this.glRender = glRender;
    }

    public boolean isAspectRatio(String ratio) {
        return ratio.equals(aspectRatio);
    }

    /** Joins the session to a newly opened device. */
    public void attach(com.camera.function.main.camera.CameraController device) {
        this.device = device;
        // A null device clears device and cameraProxy but leaves the facing, the lists and
        // exposureStep as they were.
        cameraProxy = device == null ? null : new CameraProxy(device);
        if (device != null) {
            isFrontCamera = device.isFrontFacing;
            Camera.Parameters parameters = device.getCamera().getParameters();
            supportedIsoValues = com.camera.function.main.camera.CameraController.getSupportedIsoValues(parameters);
            // These Android getters return null where the device has no such setting.
            supportedSceneModes = parameters.getSupportedSceneModes();
            supportedWhiteBalances = parameters.getSupportedWhiteBalance();
            supportedColorEffects = parameters.getSupportedColorEffects();
            List<String> focusModes = parameters.getSupportedFocusModes();
            supportedFocusModes = null;
            if (focusModes != null) {
                supportedFocusModes = new ArrayList<>();
                for (String mode : focusModes) {
                    // The prefix is 11 characters, the length CameraPreview.updateFocus cuts off
                    // again.
                    supportedFocusModes.add("focus_mode_" + mode);
                }
            }
            exposureStep = parameters.getExposureCompensationStep();
        }
    }

    public void setColorTemperature(float temperature) {
        colorTemperature = temperature;
    }

    /** The device's zoom as a ratio, 1 at no zoom. */
    public float getZoomRatio() {
        if (device == null) {
            return 1f;
        }
        Camera.Parameters parameters = device.getCamera().getParameters();
        if (!parameters.isZoomSupported() || parameters.getZoomRatios() == null) {
            return 1f;
        }
        // Android gives zoom ratios in hundredths, so an entry of 150 at the current zoom index
        // returns 1.5.
        return parameters.getZoomRatios().get(parameters.getZoom()) / 100f;
    }

    /** Holds the exposure where it is (AE lock), where the device can. */
    public void lockExposure() {
        setExposureLock(true);
    }

    public void unlockExposure() {
        setExposureLock(false);
    }

    void setExposureLock(boolean locked) {
        if (device == null) {
            return;
        }
        // Read, change, write back. Without a device or without AE lock support nothing changes.
        Camera.Parameters parameters = device.getCamera().getParameters();
        if (parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(locked);
            device.getCamera().setParameters(parameters);
        }
    }

    /** The frame is taken: the preview holds still until cameraProxy starts it again. */
    public void finishCapture() {
        if (device != null) {
            // Stopping the preview keeps the last frame on screen.
            device.stopPreview();
        }
    }

    public void setFeatureEnabled(boolean enabled) {
        featureEnabled = enabled;
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    /** The recorded size of each video size key, as width x height; 1:1 has none of its own. */
    static final java.util.Map<String, String> VIDEO_SIZES = new java.util.HashMap<>();

    static {
        // A key that is not in this map (1:1) looks up as null, matches no size, and leaves the
        // preview size in use.
        VIDEO_SIZES.put("video_size_uhd", "3840x2160");
        VIDEO_SIZES.put("video_size_fhd", "1920x1080");
        VIDEO_SIZES.put("video_size_hd", "1280x720");
        VIDEO_SIZES.put("video_size_vga", "640x480");
    }

    /**
     * Records the device and the microphone into path at the video size picked (a "video_size_"
     * key), or at the preview's size where the device has no such size; throws IOException when it
     * can't start.
     */
    public void startRecording(String path, String videoSize) throws IOException {
        // Needs an attached device. Where getSupportedVideoSizes is null, the device records at
        // its preview sizes.
        Camera.Parameters parameters = device.getCamera().getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes() != null ? parameters.getSupportedVideoSizes() : parameters.getSupportedPreviewSizes();
        android.hardware.Camera.Size size = device.getPreviewSize();
        for (Camera.Size supported : sizes) {
            // The last exact match wins. With none, the preview size stays.
            if ((supported.width + "x" + supported.height).equals(VIDEO_SIZES.get(videoSize))) {
                size = supported;
            }
        }
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder can only take the camera once it is unlocked.
        device.unlock();
        recorder.setCamera(device.getCamera());
        // MediaRecorder requires the sources before the output format, and the format before size,
        // rates and encoders.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoSize(size.width, size.height);
        recorder.setVideoFrameRate(30);
        // 10,000,000 bit/s, about 10 Mbit/s at 30 frames a second.
        recorder.setVideoEncodingBitRate(10000000);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOrientationHint(device.orientation);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is freed and the camera locked again so the preview keeps
            // the device. The exception still reaches the caller.
            recorder.release();
            device.lock();
            throw e;
        }
        // The recorder is only published once it has started, and the timers are only reset then.
        glRender.videoRecorder = new VideoRecorder(recorder, path);
        videoStartTime = System.currentTimeMillis();
        pauseTime = 0;
        pausedDuration = 0;
    }

    /** Ends the recording, if one runs, and gives the device back to the preview. */
    public void stopRecording() {
        VideoRecorder recorder = glRender.videoRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared first, so nothing else reaches a recorder that is being stopped.
        glRender.videoRecorder = null;
        try {
            recorder.videoEncoder.stop();
        } catch (RuntimeException e) {
            // a recording stopped at once holds no frame; the file is left empty
        }
        // Released whether stop succeeded or not, then the camera is locked back for the preview.
        recorder.videoEncoder.release();
        device.lock();
    }
}
