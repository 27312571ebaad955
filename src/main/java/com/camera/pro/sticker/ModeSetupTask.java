package com.camera.pro.sticker;

import android.os.Message;

import com.galaxy.s21.pro.R;

/**
 * Delayed per-mode setup that runs after the UI has been reconfigured for a switch. Its cases
 * match the delayed step queued by message 2 in ModeSwitchHandler, except that state 3 here
 * does not cancel a running countdown.
 */
final class ModeSetupTask implements Runnable {
    /**
     * Only listener.activity is used.
     */
    final IndicatorSelectListener listener;
    /**
     * The mode state is captured when the runnable is created, so later state changes do not alter
     * which branch runs.
     */
    final int state;

    /**
     * Cases 0 to 5 are handled. Any other state returns without changing anything.
     */
    ModeSetupTask(IndicatorSelectListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 0:
                if (this.listener.activity.isTimerCounting()) {
                    this.listener.activity.cancelTimer();
                }
                // The preview is reset before the ratio change and the food-mode setup.
                this.listener.activity.resetPreview();
                // The ratio is reset to 4x3 only when keep4x3 is false. The mode setup and
                // applySettings always run.
                if (!this.listener.activity.keep4x3) {
                    // changeRatio takes the ratio as a string key: "4x3", "1x1" or "fs" in this
                    // class.
                    CameraMainActivity.changeRatio(this.listener.activity, "4x3");
                }
                CameraMainActivity.applyFoodMode(this.listener.activity);
                this.listener.activity.applySettings();
                // Photo states 0 to 3 clear both burst and time-lapse after applySettings, so
                // leaving a video state turns them off.
                CameraApplication.isBurst = false;
                CameraApplication.isTimelapse = false;
                return;
            case 1:
                this.listener.activity.updateFlashMode();
                // pro_mode and both bars are set to full opacity with duration 0, so any fade left
                // by the switch ends at once, before pro mode is set up.
                this.listener.activity.findViewById(R.id.pro_mode).animate().alpha(1.0f).setDuration(0L).start();
                this.listener.activity.bottomBar.animate().alpha(1.0f).setDuration(0L).start();
                this.listener.activity.topBar.animate().alpha(1.0f).setDuration(0L).start();
                CameraMainActivity.showProMode(this.listener.activity);
                if (!this.listener.activity.keepPro4x3) {
                    CameraMainActivity.changeRatio(this.listener.activity, "4x3");
                }
                CameraMainActivity.applyProMode(this.listener.activity);
                this.listener.activity.applySettings();
                CameraApplication.isBurst = false;
                CameraApplication.isTimelapse = false;
                return;
            case 2:
                // State 2 updates the flash before cancelling the timer.
                this.listener.activity.updateFlashMode();
                if (this.listener.activity.isTimerCounting()) {
                    this.listener.activity.cancelTimer();
                }
                // Both branches differ only in the isSquare value, which is taken from whether the
                // mode selector has 1x1 selected. The 1x1 reset and the mode setup run either way.
                if (!this.listener.activity.modeSelector.isRatioSelected("1x1")) {
                    CameraApplication.isSquare = false;
                    if (!this.listener.activity.keep1x1) {
                        CameraMainActivity.changeRatio(this.listener.activity, "1x1");
                    }
                    CameraMainActivity.applySquareMode(this.listener.activity);
                    this.listener.activity.applySettings();
                } else {
                    CameraApplication.isSquare = true;
                    if (!this.listener.activity.keep1x1) {
                        CameraMainActivity.changeRatio(this.listener.activity, "1x1");
                    }
                    CameraMainActivity.applySquareMode(this.listener.activity);
                    this.listener.activity.applySettings();
                }
                CameraApplication.isBurst = false;
                CameraApplication.isTimelapse = false;
                return;
            case 3:
                this.listener.activity.updateFlashMode();
                // Full-screen mode resets the ratio to "fs" and the other case resets it to "4x3",
                // each unless keepFs is set.
                if (CameraMainActivity.isFullScreenRatio) {
                    if (!this.listener.activity.keepFs) {
                        CameraMainActivity.changeRatio(this.listener.activity, "fs");
                    }
                    CameraMainActivity.applyPhotoMode(this.listener.activity);
                    this.listener.activity.applySettings();
                    CameraApplication.isBurst = false;
                    CameraApplication.isTimelapse = false;
                    return;
                }
                if (!this.listener.activity.keepFs) {
                    CameraMainActivity.changeRatio(this.listener.activity, "4x3");
                }
                CameraMainActivity.applyPhotoMode(this.listener.activity);
                this.listener.activity.applySettings();
                CameraApplication.isBurst = false;
                CameraApplication.isTimelapse = false;
                return;
            // Message what 1 starts the settle phase on the activity's handler before the video
            // mode is set up. This state enables burst and clears time-lapse.
            case 4:
                // Message.obtain takes a pooled message, and sending hands it to the handler. Each
                // state therefore obtains its own.
                Message obtain = Message.obtain();
                obtain.what = 1;
                this.listener.activity.handler.sendMessage(obtain);
                if (!this.listener.activity.keepVideo) {
                    CameraMainActivity.applyVideoRatio(this.listener.activity);
                }
                // The video mode is applied whether or not the ratio was kept.
                CameraMainActivity.applyVideoMode(this.listener.activity);
                CameraApplication.isBurst = true;
                CameraApplication.isTimelapse = false;
                return;
            // Same as state 4, but it uses keepVideoAlt and applySecondVideoMode, and enables time-lapse
            // while clearing burst.
            case 5:
                Message obtain2 = Message.obtain();
                obtain2.what = 1;
                this.listener.activity.handler.sendMessage(obtain2);
                if (!this.listener.activity.keepVideoAlt) {
                    CameraMainActivity.applyVideoRatio(this.listener.activity);
                }
                CameraMainActivity.applySecondVideoMode(this.listener.activity);
                // Exactly one of the two flags is on after each video state.
                CameraApplication.isTimelapse = true;
                CameraApplication.isBurst = false;
                return;
            // Other states leave burst, time-lapse and the ratio unchanged.
            default:
                return;
        }
    }
}
