/*
 * Closes the second prime banner. It first notifies the activity through onPrimeBannerClosed, then
 * sets that banner GONE so it no longer takes up layout space.
 */
package com.image.singleselector;

import android.view.View;

final class HideSecondBannerClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    HideSecondBannerClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onPrimeBannerClosed();
        this.activity.secondPrimeBanner.setVisibility(View.GONE);
    }
}
