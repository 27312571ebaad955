package com.image.singleselector;

import android.view.View;

/**
 * Closes the second premium banner after notifying the activity.
 */
final class HideBannerClickListener2 implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    HideBannerClickListener2(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onPrimeBannerClosed();
        this.activity.secondPrimeBanner.setVisibility(View.GONE);
    }
}
