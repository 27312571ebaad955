package com.camera.pro.sticker;

import android.view.View;

import com.facebook.adx.R;
import com.commons.utilcode.util.DensityUtils;

/**
 * Refreshes the filter list and lifts the filter layout above the control bar.
 */
final class FilterListLayoutTask implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;

    FilterListLayoutTask(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void run() {
        this.this$0.filterAdapter.notifyDataSetChanged();
        // taller screens place the filter layout relative to the control bar height
        if (CameraMainActivity.screenRatio > 2.05d) {
            this.this$0.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            // Duration 0 applies the translation immediately.
            this.this$0.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-Math.round(((float) this.this$0.bottomBar.getHeight()) * 2.7f))).setDuration(0).start();
        } else if (CameraMainActivity.screenRatio > 1.9d && CameraMainActivity.screenRatio <= 2.05d) {
            this.this$0.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            this.this$0.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-Math.round(((float) this.this$0.bottomBar.getHeight()) * 2.7f))).setDuration(0).start();
        } else {
            this.this$0.findViewById(R.id.split_action_bar).setVisibility(View.GONE);
            this.this$0.findViewById(com.galaxy.s21.pro.R.id.filter_auxiliary_layout).animate().translationY((float) (-DensityUtils.dpToPx(180.0f))).setDuration(0).start();
        }
    }
}
