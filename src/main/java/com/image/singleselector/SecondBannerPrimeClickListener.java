/*
 * Handles a tap on the second prime banner the same way as the first banner's listener. It sends
 * the local "show_prime_view" broadcast and logs "banner_preview_click_prime", so the logged event
 * does not tell the two banners apart. There is no click guard.
 */
package com.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AppPackageUtils;
import com.camera.function.main.util.LogAnalytic;

final class SecondBannerPrimeClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    SecondBannerPrimeClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppPackageUtils.isPrimePackage(this.activity.getPackageName())) {
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        } else {
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        }
        LogAnalytic.onEvent(this.activity, "banner_preview_click_prime");
    }
}
