package com.camera.pro.sticker;

import android.os.Message;
import android.view.View;

/**
 * Captures a frame once, notifies the handler with message 2, then shows the result view.
 */
final class SwitchFrameTask implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;

    SwitchFrameTask(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void run() {
        // frameCaptured guards against capturing and sending the message twice.
        if (!this.this$0.frameCaptured) {
            this.this$0.glRender.prepareCapture();
            this.this$0.capturedFrame = this.this$0.glRender.captureBitmap();
            this.this$0.processedFrame = this.this$0.glRender.processBitmap(this.this$0.capturedFrame);
            Message message = Message.obtain();
            message.what = 2;
            this.this$0.handler.sendMessage(message);
            // Set after the message is sent.
            this.this$0.frameCaptured = true;
        }
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // With auto capture on, the flag is set before startCapture.
                if (SwitchFrameTask.this.this$0.autoCaptureEnabled) {
                    SwitchFrameTask.this.this$0.autoCaptureTriggered = true;
                    SwitchFrameTask.this.this$0.startCapture();
                }
                SwitchFrameTask.this.this$0.resultView.setAlpha(1.0f);
                SwitchFrameTask.this.this$0.resultView.setVisibility(View.VISIBLE);
            }
        });
    }
}
