package com.camera.pro.sticker;

import android.util.SparseArray;

import com.camera.glx.s21.pro.seekbar.BubbleSeekBar;

/**
 * Builds seek bar tick labels, one per exposure step index from 0 to count.
 */
final class ExposureLabelProvider implements BubbleSeekBar.CustomSectionTextArray {
    /**
     * count is the highest index; the loop covers count + 1 steps.
     */
    final int count;
    final int offset;
    final CameraMainActivity activity;

    ExposureLabelProvider(CameraMainActivity cameraMainActivity, int count, int offset) {
        this.activity = cameraMainActivity;
        this.count = count;
        this.offset = offset;
    }

    @Override
    public final SparseArray<String> onCustomize() {
        SparseArray<String> sparseArray = new SparseArray<>();
        // Inclusive bound, so indices 0 through count are checked.
        for (int i = 0; i <= this.count; i++) {
            // Example: with a step of 0.5 and an offset of -4, index 2 gives -1.0 and is labelled
            // while index 1 gives -1.5 and is not.
            float value = this.activity.cameraController.exposureStep * ((float) (this.offset + i));
            // label only whole exposure values
            if (Math.abs(value - ((float) ((int) value))) < 0.01f) {
                // Keys are step indices, not exposure values, matching the index
                // ExposureProgressListener looks for.
                sparseArray.put(i, String.valueOf(CameraMainActivity.formatOneDecimal(value)));
            }
        }
        return sparseArray;
    }
}
