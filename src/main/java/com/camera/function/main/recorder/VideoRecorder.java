package com.camera.function.main.recorder;

import android.media.MediaRecorder;

/**
 * One recording: the device's frames and the microphone into an MP4 file. MediaRecorder encodes
 * both streams, so videoEncoder pauses and resumes the whole recording; there is no separate
 * audioEncoder.
 */
public class VideoRecorder {
    public final MediaRecorder videoEncoder;
    /**
     * This is always null; pausing and resuming go through videoEncoder.
     */
    public final MediaRecorder audioEncoder = null;
    public final String path;

    public VideoRecorder(MediaRecorder recorder, String path) {
        this.videoEncoder = recorder;
        this.path = path;
    }
}
