package com.camera.pro.sticker;

import com.camera.glx.s21.pro.seekbar.BubbleSeekBar;

/**
 * Maps a seek bar value back to an exposure compensation index and applies it.
 */
final class ExposureProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final /* synthetic */ int count;
    final /* synthetic */ int offset;
    final /* synthetic */ CameraMainActivity this$0;

    ExposureProgressListener(CameraMainActivity cameraMainActivity, int count, int offset) {
        this.this$0 = cameraMainActivity;
        this.count = count;
        this.offset = offset;
    }

    @Override
    public final void onProgressChanged(float f) {
        int i;
        for (i = 0; i <= this.count; i++) {
            try {
                // Matches within 0.01 to tolerate float error; for step 0.5 and offset -4, f =
                // -1.0 selects index 2 and sets compensation -2.
                if (this.this$0.cameraController != null && Math.abs(f - (this.this$0.cameraController.exposureStep * ((float) (this.offset + i)))) < 0.01f) {
                    this.this$0.cameraController.cameraProxy.setExposureCompensation(this.offset + i);
                    // Kept for the next opening of the rear camera (ExposureLevelTask), until the screen is left.
                    if (!this.this$0.cameraController.isFrontCamera) {
                        this.this$0.prefs.edit().putInt("rear_camera_exposure", i).apply();
                    }
                    String valueOf = String.valueOf(CameraMainActivity.formatOneDecimal(((float) (this.offset + i)) * this.this$0.cameraController.exposureStep));
                    // Shows zero as "0" rather than "0.0".
                    if (valueOf.equals("0.0")) {
                        valueOf = "0";
                    }
                    if (this.this$0.exposureText != null) {
                        this.this$0.exposureText.setText(valueOf);
                    }
                    if (this.this$0.exposureLabel != null) {
                        this.this$0.exposureLabel.setText(valueOf);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Runs after the loop whether or not any value matched.
        this.this$0.scheduleTask(this.this$0.new UpdateTask());
    }
}
