/*
 * Opens the prime offer from the top bar by sending the local "show_prime_view" broadcast and
 * logging two events, one of which tags the entrance as "gallery". A 500 ms guard on the
 * activity's shared lastClickTime drops repeat taps.
 */
package com.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AppPackageUtils;
import com.camera.function.main.util.LogAnalytic;

final class PrimeTopbarClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    PrimeTopbarClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            if (AppPackageUtils.isPrimePackage(this.activity.getPackageName())) {
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
            } else {
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
            }
            LogAnalytic.onEvent(this.activity, "prime_entrance_para", "gallery");
            LogAnalytic.onEvent(this.activity, "topbar_preview_click_prime");
            // Updated only for accepted taps. With taps at 0, 400 and 600 ms, the first and third
            // send the broadcast and the second is dropped.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
