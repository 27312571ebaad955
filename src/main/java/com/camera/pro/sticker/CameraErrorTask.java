package com.camera.pro.sticker;

    /**
     * Releases and resets the camera, then relays out the main views.
     */
    final class CameraErrorTask
            implements Runnable {

        final CameraMainActivity activity;

        CameraErrorTask(CameraMainActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            // The buzz comes first, before the teardown.
            CameraMainActivity.vibrateOnce();

            // Releasing also stops and discards any recording, before the capture flags are
            // cleared.
            activity.releaseCamera();
            activity.resetCameraState();
            // Layout is redone only when the layout manager exists; the camera is released
            // regardless.
            if (activity.layoutManager != null) {
                activity.layoutManager.layoutMainViews();
                // This opens the camera again. With no layout manager, the camera stays closed
                // until the next resume.
                activity.updateCameraLayout();
            }
        }
    }
