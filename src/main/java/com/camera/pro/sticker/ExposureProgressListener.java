package com.camera.pro.sticker;

import com.camera.glx.s21.pro.seekbar.BubbleSeekBar;

/**
 * Maps a seek bar value back to an exposure compensation index and applies it.
 */
final class ExposureProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final int count;
    final int offset;
    final CameraMainActivity activity;

    ExposureProgressListener(CameraMainActivity cameraMainActivity, int count, int offset) {
        this.activity = cameraMainActivity;
        this.count = count;
        this.offset = offset;
    }

    @Override
    public final void onProgressChanged(float f) {
        int i;
        // Every index is checked even after a match; the loop does not stop early.
        for (i = 0; i <= this.count; i++) {
            // An exception for one index is swallowed and the loop moves on to the next.
            try {
                // Matches within 0.01 to tolerate float error; for step 0.5 and offset -4, f =
                // -1.0 selects index 2 and sets compensation -2.
                if (this.activity.cameraController != null && Math.abs(f - (this.activity.cameraController.exposureStep * ((float) (this.offset + i)))) < 0.01f) {
                    // offset + i, not i, is sent, so compensation can be negative.
                    this.activity.cameraController.cameraProxy.setExposureCompensation(this.offset + i);
                    // Kept for the next opening of the rear camera (ExposureLevelTask), until the screen is left.
                    if (!this.activity.cameraController.isFrontCamera) {
                        // Stores the bar index i, not offset + i.
                        this.activity.prefs.edit().putInt("rear_camera_exposure", i).apply();
                    }
                    String valueOf = String.valueOf(CameraMainActivity.formatOneDecimal(((float) (this.offset + i)) * this.activity.cameraController.exposureStep));
                    // Shows zero as "0" rather than "0.0".
                    if (valueOf.equals("0.0")) {
                        valueOf = "0";
                    }
                    // Either label may be absent; null ones are skipped.
                    if (this.activity.exposureText != null) {
                        this.activity.exposureText.setText(valueOf);
                    }
                    if (this.activity.exposureLabel != null) {
                        this.activity.exposureLabel.setText(valueOf);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Runs after the loop whether or not any value matched.
        this.activity.scheduleTask(this.activity.new UpdateTask());
    }
}
