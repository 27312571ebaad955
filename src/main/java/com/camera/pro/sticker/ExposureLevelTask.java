package com.camera.pro.sticker;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

// 曝光补偿 UI and business
final class ExposureLevelTask implements Runnable {
    final CameraMainActivity activity;
    final int level;

    /**
     * level is a seek bar progress counted from minExposure.
     */
    ExposureLevelTask(CameraMainActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        // Nothing is applied unless a preview with a controller exists, exposure info is available
        // and exposure is adjustable; otherwise the seek bar is left untouched too.
        if (this.activity.preview != null) {
            CameraController cameraController = this.activity.preview.cameraController;
            if (cameraController != null) {
                CameraController.ExposureInfo exposureInfo = cameraController.getExposureInfo();
                if (!(exposureInfo == null || !this.activity.exposureAdjustable)) {
                    // Level 0 is treated as a reset: compensation becomes minExposure + 4 and the
                    // bar jumps to 4, so the bar can never rest at 0 through this path.
                    if (this.level == 0) {
                        // The controller is locked so isOpened cannot change between the check and
                        // the set call.
                        synchronized (cameraController) {
                            // A closed controller skips the set quietly, with no toast.
                            if (cameraController.isOpened) {
                                try {
                                    cameraController.setExposureCompensation(exposureInfo.minExposure + 4);
                                } catch (RuntimeException e) {
                                    // Showing the toast is best effort; if it fails, the failure
                                    // is swallowed so the task still finishes.
                                    try {
                                        ToastHelper.create(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        // Set outside the lock and whether or not the camera accepted the value,
                        // so the bar moves regardless.
                        this.activity.exposureSeekBar.setProgress(4);
                        return;
                    }
                    synchronized (cameraController) {
                        if (cameraController.isOpened) {
                            try {
                                // The bar's progress is an offset from minExposure, e.g. min -12
                                // with level 7 sets -5.
                                cameraController.setExposureCompensation(exposureInfo.minExposure + this.level);
                            } catch (RuntimeException e) {
                                try {
                                    ToastHelper.create(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    // Like the reset path, the bar follows the requested level even if setting it
                    // failed or the camera was closed.
                    this.activity.exposureSeekBar.setProgress(this.level);
                }
            }
        }
    }
}
