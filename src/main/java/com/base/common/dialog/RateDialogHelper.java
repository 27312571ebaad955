package com.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.common.R;
import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;
import com.commons.utilcode.util.DensityUtils;

/**
 * Rate dialog control class
 */
public final class RateDialogHelper {

    // set when the user taps the rate button of the mix_rate dialog
    private static boolean rateClicked = false;

    // set when the user taps the rate button of the mix_prime_rate dialog
    private static boolean primeRateClicked = false;

    public static int rateShowCount = 0;

    /**
     * show the mix_rate dialog
     *
     * @param shouldTrack if we have to track the action of the user
     */
    public static void showRateDialog(final Context context, final boolean shouldTrack) {
        // The package must be a mix, second mix or S10 variant. Otherwise view stays null and the
        // calls that use it below fail.
        View view = null;
        if (PackageVariants.isMixPackage(context.getPackageName()) || PackageVariants.isSecondMixPackage(context.getPackageName())) {
            view = View.inflate(context, R.layout.dialog_mix_rate, null);
        } else if (PackageVariants.isS10Package(context.getPackageName())) {
            view = View.inflate(context, R.layout.dialog_s10_rate, null);
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        final TextView title = view.findViewById(R.id.detail_title);
        final TextView text = view.findViewById(R.id.detail_text);
        // "later" defers the rating, while "go_rate" opens the store.
        final TextView later = view.findViewById(R.id.later);
        final TextView goRate = view.findViewById(R.id.go_rate);

        // If a font cannot be loaded, the remaining views keep their default typeface.
        try {
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            text.setTypeface(Typeface.createFromAsset(context.getAssets(), "google_font/Roboto-Regular.ttf"));
            goRate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            later.setTypeface(Typeface.createFromAsset(context.getAssets(), "google_font/Roboto-Regular.ttf"));
        } catch (Exception ignored) {
        }

        // This replaces the text defined in the layout for each supported variant.
        if (PackageVariants.isMixPackage(context.getPackageName()) || PackageVariants.isSecondMixPackage(context.getPackageName())) {
            text.setText("Do you like this product?  Please give us a good rate to encourage us, we are working hard to make this app better and better for you, thanks a lot!");
        } else if (PackageVariants.isS10Package(context.getPackageName())) {
            text.setText("If you like this camera, please give us a good rate to encourage us, thanks a lot!");
        }

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When shouldTrack is false, the buttons only dismiss the dialog or open the
                // store, with no events or preference writes.
                if (shouldTrack) {
                    rateClicked = false;
                    // The first-time or other-time event name is chosen by
                    // "other_show_mix_rate_dialog". This class reads that key but never writes it.
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("other_show_mix_rate_dialog", false)) {
                        LogAnalytic.onEvent(context, "new_rating_noad_user_first_time_p", "later");
                    } else {
                        LogAnalytic.onEvent(context, "new_rating_noad_user_other_time_p", "later");
                    }
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
                }
                dialog.dismiss();
            }
        });

        goRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldTrack) {
                    rateClicked = true;
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("other_show_mix_rate_dialog", false)) {
                        LogAnalytic.onEvent(context, "new_rating_noad_user_first_time_p", "go_rating");
                    } else {
                        LogAnalytic.onEvent(context, "new_rating_noad_user_other_time_p", "go_rating");
                    }
                    // Three separate edits are applied. Each apply is asynchronous, so the three
                    // keys are written independently.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_click_btn_to_rate", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("click_btn_to_rate_time", System.currentTimeMillis()).apply();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
                }
                // The store is opened whether or not tracking is on.
                openStore(context, context.getPackageName());
                dialog.dismiss();
            }
        });

        // This also runs after either button's own dismiss, and on back press. As a result,
        // rateClicked always ends false and first_record_enter_app_time is rewritten on every
        // close while tracking.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shouldTrack) {
                    rateClicked = false;
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
                }
            }
        });
        try {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(330));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception ignored) {
        }
    }

    /**
     * show the mix_prime_rate dialog asking the user to rate the app.
     */
    public static void showPrimeRateDialog(Context context) {
        // Unlike the rate dialog, this also covers second S10 and OS packages. Any other package
        // leaves view null.
        View view = null;
        if (PackageVariants.isMixPackage(context.getPackageName()) || PackageVariants.isSecondMixPackage(context.getPackageName())) {
            view = View.inflate(context, R.layout.dialog_mix_prime_rate, null);
        } else if (PackageVariants.isS10Package(context.getPackageName()) || PackageVariants.isSecondS10Package(context.getPackageName())) {
            view = View.inflate(context, R.layout.dialog_s10_prime_rate, null);
        } else if (PackageVariants.isOsPackage(context.getPackageName()) || PackageVariants.isSecondOsPackage(context.getPackageName())) {
            view = View.inflate(context, R.layout.dialog_os_prime_rate, null);
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        final TextView title = view.findViewById(R.id.detail_title);
        final TextView text = view.findViewById(R.id.detail_text);
        final TextView later = view.findViewById(R.id.later);
        final TextView goRate = view.findViewById(R.id.go_rate);

        try {
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            text.setTypeface(Typeface.createFromAsset(context.getAssets(), "google_font/Roboto-Regular.ttf"));
            goRate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            later.setTypeface(Typeface.createFromAsset(context.getAssets(), "google_font/Roboto-Regular.ttf"));
            // Only the second OS and second S10 packages override the layout texts. Because this
            // runs inside the font try block, a font failure also skips the override.
            if (PackageVariants.isSecondOsPackage(context.getPackageName())) {
                title.setText("FREE some prime filters/stickers");
                text.setText("We have made some of the prime filters/stickers FREE, hope you will like them, could you please give us a 5 stars rating? Thanks a lot!");
            } else if (PackageVariants.isSecondS10Package(context.getPackageName())) {
                title.setText("Free some filters & stickers");
                text.setText("We have free some of the filters & stickers, enjoy them! Could you please give us 5 stars rating to encourge us? thanks a lot.");
            }
        } catch (Exception ignored) {
        }

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike showRateDialog, there is no tracking flag here, so events are always
                // logged.
                primeRateClicked = false;
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_other_show_mix_rate_dialog", false)) {
                    LogAnalytic.onEvent(context, "new_rating_free_prime_first_time_p", "later");
                } else {
                    LogAnalytic.onEvent(context, "new_rating_free_prime_other_time_p", "later");
                }
                dialog.dismiss();
            }
        });

        goRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primeRateClicked = true;
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_other_show_mix_rate_dialog", false)) {
                    LogAnalytic.onEvent(context, "new_rating_free_prime_first_time_p", "go_rating");
                } else {
                    LogAnalytic.onEvent(context, "new_rating_free_prime_other_time_p", "go_rating");
                }
                // Prime results use their own keys. first_record_enter_app_time is not touched by
                // this dialog.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_is_click_btn_to_rate", true).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("prime_click_btn_to_rate_time", System.currentTimeMillis()).apply();
                openStore(context, context.getPackageName());
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal only clears primeRateClicked and writes no preferences.
                if (primeRateClicked) {
                    primeRateClicked = false;
                }
            }
        });
        try {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(330));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the Google Play Store for this app.
     *
     * @param context     The context to use.
     * @param packageName The package name of the app to show.
     */
    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // try Google Play app, if exists
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // The Play Store app is tried first. If it fails, the web URL is opened with any handler
        // after the package restriction is cleared.
        intent.setPackage("com.android.vending");
        if (!tryStartActivity(context, intent)) {
            // try default browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage(null);
            if (!tryStartActivity(context, intent)) {
                // everything failed
                try {
                    // The toast appears only when both attempts fail, and errors while showing it
                    // are swallowed.
                    ToastHelper.create(context, context.getString(R.string.no_google_play_toast)).show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Any exception, such as ActivityNotFoundException, counts as a failed start.
     */
    private static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
