/*
 * Takes the user to this app's store listing from a rating dialog. It tries the Play Store app
 * first, then the web listing, and shows a toast if neither opens. It then records the tap and
 * dismisses the dialog. The autoRate flag separates the two ways the dialog can be reached in
 * preferences and analytics.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;
import com.base.common.dialog.AdStatsLogger;

final class RateClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;
    final boolean autoRate;
    final Dialog dialog;

    RateClickListener(ShowProductionImageActivity activity, boolean autoRate, Dialog dialog) {
        this.activity = activity;
        this.autoRate = autoRate;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Context context = this.activity;
        String packageName = this.activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=".concat(String.valueOf(packageName))));
        intent.setPackage("com.android.vending");
        // Fall back to the web store page when the Play Store app cannot be opened
        if (!AdStatsLogger.startIntentSafely(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                    .concat(String.valueOf(packageName))));
            // Clearing the package lets any handler, such as a browser, open the https listing.
            intent.setPackage(null);
            if (!AdStatsLogger.startIntentSafely(context, intent)) {
                try {
                    ToastHelper.create(context, context.getString(R.string.no_google_play_toast)).show();
                } catch (Exception e) {
                }
            }
        }
        if (this.autoRate) {
            // Taps from the automatic prompt also store "had_goto_google_play_rate" as true.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("had_goto_google_play_rate", true).apply();
            LogAnalytic.onEvent(this.activity, "gallery_click_auto_rate");
        } else {
            LogAnalytic.onEvent(this.activity, "gallery_click_rate");
        }
        this.dialog.dismiss();
    }
}
