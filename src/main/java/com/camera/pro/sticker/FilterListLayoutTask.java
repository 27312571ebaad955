package com.camera.pro.sticker;

import android.view.View;

import com.facebook.adx.R;
import com.commons.utilcode.util.DensityUtils;

/**
 * Refreshes the filter list and lifts the filter layout above the control bar.
 */
final class FilterListLayoutTask implements Runnable {
    final CameraMainActivity activity;

    FilterListLayoutTask(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void run() {
        // The first two branches read bottomBar.getHeight(), which is 0 until the bar is laid out
        // and then gives no lift.
        this.activity.filterAdapter.notifyDataSetChanged();
        // taller screens place the filter layout relative to the control bar height
        if (CameraMainActivity.screenRatio > 2.05d) {
            this.activity.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            // Duration 0 applies the translation immediately.
            this.activity.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-Math.round(((float) this.activity.bottomBar.getHeight()) * 2.7f))).setDuration(0).start();
        } else if (CameraMainActivity.screenRatio > 1.9d && CameraMainActivity.screenRatio <= 2.05d) {
            this.activity.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            // Same lift as the taller branch, 2.7 times the bar height: a 100 px bar moves the
            // layout up 270 px.
            this.activity.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-Math.round(((float) this.activity.bottomBar.getHeight()) * 2.7f))).setDuration(0).start();
        } else {
            this.activity.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            // Shorter screens use a fixed 180 dp lift, independent of bottomBar. All three
            // branches hide split_action_bar.
            this.activity.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-DensityUtils.dpToPx(180.0f))).setDuration(0).start();
        }
    }
}
