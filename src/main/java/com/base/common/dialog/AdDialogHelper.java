package com.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.common.R;
import com.camera.function.main.util.LogAnalytic;
import com.commons.utilcode.util.DensityUtils;
import com.mix.ad.AdContent;
import com.mix.ad.AdManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Advertising pop-up control class
 */
public final class AdDialogHelper {

    public static int adShowCount = 0;

    /**
     * if we have to show one ad
     *
     * @return true if the placement should show the ad, false otherwise
     */
    public static boolean shouldShowAd(Context context) {
        // The ad shows with probability 1/N for frequency N. For example, a night frequency of "3"
        // shows when nextInt(3) returns 0, one chance in three.
        Random random = new Random();
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        // Hour of day, 0 to 23, in the default time zone.
        int localTime = Integer.valueOf(new SimpleDateFormat("HH").format(Calendar.getInstance().getTime()));
        // Frequencies are stored as strings. A non-numeric value throws NumberFormatException, and
        // zero or a negative value makes nextInt throw IllegalArgumentException.
        int dayFrequency = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("day_show_frequncy", "1"));
        int nightFrequency = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("night_show_frequncy", "1"));
        String timeFrame1 = PreferenceManager.getDefaultSharedPreferences(context).getString("night_time_frame_1", "0-9");
        String timeFrame2 = PreferenceManager.getDefaultSharedPreferences(context).getString("night_time_frame_2", "18-24");
        // Frames have the form "start-end" and both bounds are exclusive. With "0-9", hours 1 to 8
        // count as night, while hours 0 and 9 use the day frequency. "18-24" covers hours 19 to
        // 23.
        String[] splits1 = timeFrame1.split("-");
        String[] splits2 = timeFrame2.split("-");

        if ((localTime > Integer.valueOf(splits1[0]) && localTime < Integer.valueOf(splits1[1])) ||
                (localTime > Integer.valueOf(splits2[0]) && localTime < Integer.valueOf(splits2[1]))) {
            if (random.nextInt(nightFrequency) == 0) {
                return true;
            }
        } else if (random.nextInt(dayFrequency) == 0) {
            return true;
        }
        return false;
    }

    /**
     * show the ad dialog
     *
     * @param placement the id of the placement
     */
    public static AdContent showAdDialog(final Context context, final String placement) {
        final AdContent ad;
        final Dialog dialog;

        // ratio is height over width. For example, 2340/1080 ≈ 2.17 is above 1.9, so the dialog is
        // shifted up by the smaller offset.
        final float width = context.getResources().getDisplayMetrics().widthPixels * 1.0f;
        final float height = context.getResources().getDisplayMetrics().heightPixels * 1.0f;
        final double ratio = height / width;

        final View view = View.inflate(context, R.layout.dialog_ad, null);
        final FrameLayout adLayout = view.findViewById(R.id.ad_layout);
        final ImageView close = view.findViewById(R.id.close);

        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // The dialog must be shown before its window attributes are read and changed. A failure
        // here closes the dialog and returns null without showing an ad.
        try {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(326));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            if (ratio > 1.9) {
                params.y = 0 - Math.round(DensityUtils.dpToPx(20));
            } else {
                params.y = 0 - Math.round(DensityUtils.dpToPx(45));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception ignored) {
            dialog.dismiss();
            return null;
        }

        // Tapping the ad content dismisses the dialog.
        ad = AdManager.getInstance(context.getApplicationContext()).showAd(context, placement, adLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // When no ad is returned, the dialog is closed and null is returned.
        if (ad == null) {
            dialog.dismiss();
            return null;
        }

        close.setVisibility(View.VISIBLE);

        // Interstitial ads are not hosted in this dialog. It is dismissed and null is returned
        // even though an ad was obtained. The dismiss listener is not yet set at this point, so no
        // reload follows.
        if (ad.getAdType().equals("interstitial")) {
            dialog.dismiss();
            return null;
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // From here on, every dismissal destroys the ad, requests the next one for the same
        // placement and logs "ad_request".
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ad != null) {
                    ad.destroy();
                    AdManager.getInstance(context.getApplicationContext()).loadAd(context, placement);
                    LogAnalytic.onEvent(context, "ad_request");
                }
            }
        });

        return ad;
    }
}
