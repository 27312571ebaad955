package com.camera.pro.sticker;

    /**
     * Releases and resets the camera, then relays out the main views.
     */
    final class CameraMainActivity$69
            implements Runnable {

        final CameraMainActivity this$0;

        CameraMainActivity$69(CameraMainActivity cameramainactivity) {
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
