package com.camera.pro.sticker;

/**
 * Delayed stop of a long-press recording, posted from the release handler.
 */
final class LongPressStopTask implements Runnable {
    LongPressStopTask(ShutterLongPressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Vibration and the UI reset come before stopRecording, so this feedback happens even if
        // stopping throws.
        CameraMainActivity.vibrateOnce();
        listener.activity.stopRecordAnimation();
        listener.activity.restoreRecordUi();
        // The UI is always restored, but recording stops only if a controller exists.
        if (listener.activity.cameraController != null) {
            listener.activity.cameraController.stopRecording();
            // onCaptureFinished runs only after stopRecording has returned.
            listener.activity.onCaptureFinished();
        }
    }

    final ShutterLongPressListener listener;
}
