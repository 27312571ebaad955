/*
 * Closes the first prime banner. It first notifies the activity through onPrimeBannerClosed, then
 * sets the banner GONE so it no longer takes up layout space.
 */
package com.image.singleselector;

import android.view.View;

final class HideBannerClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    HideBannerClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onPrimeBannerClosed();
        this.activity.primeBanner.setVisibility(View.GONE);
    }
}
