package com.camera.pro.sticker;

    /**
     * Releases and resets the camera, then relays out the main views.
     */
    final class CameraErrorTask
            implements Runnable {

        final CameraMainActivity this$0;

        CameraErrorTask(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        public final void run() {
            CameraMainActivity.vibrateOnce();

            this$0.releaseCamera();
            this$0.resetCameraState();
            // Layout is redone only when the layout manager exists; the camera is released
            // regardless.
            if (this$0.layoutManager != null) {
                this$0.layoutManager.layoutMainViews();
                this$0.updateCameraLayout();
            }
        }
    }
