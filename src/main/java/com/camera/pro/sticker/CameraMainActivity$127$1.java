package com.camera.pro.sticker;

/**
 * Delayed stop of a long-press recording, posted from the release handler.
 */
final class CameraMainActivity$127$1 implements Runnable {
    CameraMainActivity$127$1(CameraMainActivity$127 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CameraMainActivity.vibrateOnce();
        listener.activity.stopRecordAnimation();
        listener.activity.restoreRecordUi();
        // The UI is always restored, but recording stops only if a controller exists.
        if (listener.activity.cameraController != null) {
            listener.activity.cameraController.stopRecording();
            listener.activity.onCaptureFinished();
        }
    }

    final CameraMainActivity$127 listener;
}
