/*
 * Shares the current item to the app with package "com.facebook.katana" when the activity reports
 * it installed, and otherwise shows a toast. Taps within 500 ms of the last accepted click, as
 * kept in the activity's shared lastClickTime, are dropped.
 */
package com.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;

final class FacebookShareClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    FacebookShareClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            LogAnalytic.onEvent(this.activity, "gallery_click_share_para", "facebook");
            if (this.activity.facebookInstalled) {
                this.activity.shareToApp("com.facebook.katana");
            } else {
                try {
                    // A failing toast is swallowed so that the click time below is still recorded.
                    ToastHelper.create(this.activity, "You have not installed this app").show();
                } catch (Exception e) {
                }
            }
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
