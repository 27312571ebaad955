package com.camera.pro.sticker;

import android.os.Message;
import android.view.View;

/**
 * Captures a frame once, notifies the handler with message 2, then shows the result view.
 */
final class SwitchFrameTask implements Runnable {
    final CameraMainActivity activity;

    SwitchFrameTask(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void run() {
        // frameCaptured guards against capturing and sending the message twice.
        if (!this.activity.frameCaptured) {
            // The order is fixed: prepare, then capture, then process the captured bitmap.
            this.activity.glRender.prepareCapture();
            this.activity.capturedFrame = this.activity.glRender.captureBitmap();
            this.activity.processedFrame = this.activity.glRender.processBitmap(this.activity.capturedFrame);
            Message message = Message.obtain();
            message.what = 2;
            // The handler receives message 2 before frameCaptured is set, so it still sees false.
            this.activity.handler.sendMessage(message);
            // Set after the message is sent.
            this.activity.frameCaptured = true;
        }
        // This UI step runs on every call, even when capture was skipped, so auto capture can
        // start again.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // With auto capture on, the flag is set before startCapture.
                if (SwitchFrameTask.this.activity.autoCaptureEnabled) {
                    SwitchFrameTask.this.activity.autoCaptureTriggered = true;
                    SwitchFrameTask.this.activity.startCapture();
                }
                // Alpha is forced to 1 so the result view is fully opaque, whatever value it had
                // before.
                SwitchFrameTask.this.activity.resultView.setAlpha(1.0f);
                SwitchFrameTask.this.activity.resultView.setVisibility(View.VISIBLE);
            }
        });
    }
}
