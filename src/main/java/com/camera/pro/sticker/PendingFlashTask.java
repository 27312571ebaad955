package com.camera.pro.sticker;

import com.camera.function.main.camera.CameraController;

/**
 * Applies the activity's pendingSetting as the flash value. The setting is read when the task
 * runs, not when it is created, so a later change wins.
 */
final class PendingFlashTask implements Runnable {
    final CameraMainActivity activity;

    PendingFlashTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // supportsFlashValue is checked before touching the controller, so a setting the preview rejects is
        // dropped.
        if (this.activity.preview != null && this.activity.preview.supportsFlashValue(this.activity.pendingSetting)) {
            CameraController cameraController = this.activity.preview.cameraController;
            // Nothing happens when the preview or its controller is null.
            if (cameraController != null) {
                cameraController.setFlashValue(this.activity.pendingSetting);
            }
        }
    }
}
