/*
 * Shows a premium upsell screen with a "don't show again" checkbox, a later button and an upgrade
 * button. The checkbox writes its state straight to the default shared preferences under
 * "is_not_need_show_prime_dialog". Later, upgrade and the back key each log one analytics event
 * and then finish the activity with the same exit animation. The event name depends on the stored
 * "other_show_prime_dialog_when_close_ad" flag. Only upgrade also sends the local
 * "show_prime_view" broadcast before closing. onResume and onPause report page start and end so
 * analytics can time the screen.
 */
package com.camera.function.main.billing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

public class PrimeDialogActivity extends AppCompatActivity {

    private LinearLayout checkLayout;

    private ImageView checkImage;

    private TextView detailTitle;

    private TextView detailText;

    private TextView laterButton;

    private TextView goVipButton;

    /**
     * Starts false on every creation and is not loaded from the stored preference, so the first
     * tap always stores true even if true was already saved.
     */
    private boolean isChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_dialog);

        checkLayout = (LinearLayout) findViewById(R.id.check);
        // Unlike the other views, this id and the exit animation below come from a different R
        // class, so renaming resources in this app's own R does not affect them.
        checkImage = (ImageView) findViewById(com.facebook.adx.R.id.right);
        laterButton = (TextView) findViewById(R.id.later);
        goVipButton = (TextView) findViewById(R.id.go_vip);
        detailTitle = (TextView) findViewById(R.id.detail_title);
        detailText = (TextView) findViewById(R.id.detail_text);

        // createFromAsset throws when an asset is missing. The catch then leaves that view and any
        // later ones in the block with the default typeface, while earlier ones keep their font.
        try {
            detailTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
            detailText.setTypeface(Typeface.createFromAsset(getAssets(), "google_font/Roboto-Regular.ttf"));
            goVipButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
            laterButton.setTypeface(Typeface.createFromAsset(getAssets(), "google_font/Roboto-Regular.ttf"));
        } catch (Exception ignored) {

        }

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isChecked, swaps the check image and saves the new value with
                // apply(), so the write is asynchronous and does not block the click.
                if (!isChecked) {
                    isChecked = true;
                    checkImage.setImageResource(R.drawable.ic_prime_dialog_check);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).edit().putBoolean("is_not_need_show_prime_dialog", true).apply();
                } else {
                    isChecked = false;
                    checkImage.setImageResource(R.drawable.ic_prime_dialog_uncheck);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).edit().putBoolean("is_not_need_show_prime_dialog", false).apply();
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag defaults to false, so a missing value logs the first-time event name.
                // Only the event name differs between the two branches; the "later" label is the
                // same.
                boolean isOtherShowPrimeDialogWhenCloseAd = PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).getBoolean("other_show_prime_dialog_when_close_ad", false);

                if (!isOtherShowPrimeDialogWhenCloseAd) {
                    LogAnalytic.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
                } else {
                    LogAnalytic.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
                }

                finish();
                // Passing 0 gives the next screen no enter animation. The call follows finish() so
                // the exit animation applies to this closing activity.
                overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_checked_box_outer_merged_animation);
            }
        });

        goVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before finish(), so any registered local receiver gets it while this
                // activity is still running.
                LocalBroadcastManager.getInstance(PrimeDialogActivity.this).sendBroadcast(new Intent("show_prime_view"));

                boolean isOtherShowPrimeDialogWhenCloseAd = PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).getBoolean("other_show_prime_dialog_when_close_ad", false);

                if (!isOtherShowPrimeDialogWhenCloseAd) {
                    LogAnalytic.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_first_time_pop_click_2_p", "upgrate");
                } else {
                    LogAnalytic.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_other_time_pop_click_2_p", "upgrate");
                }

                finish();
                overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_checked_box_outer_merged_animation);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LogAnalytic.onResume(this);
        LogAnalytic.onPageStart("PrimeDialogActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPause(this);
        LogAnalytic.onPageEnd("PrimeDialogActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled like the later button and logs the same "later" event. Returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            boolean isOtherShowPrimeDialogWhenCloseAd = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("other_show_prime_dialog_when_close_ad", false);

            if (!isOtherShowPrimeDialogWhenCloseAd) {
                LogAnalytic.onEvent(this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
            } else {
                LogAnalytic.onEvent(this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
            }

            finish();
            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_checked_box_outer_merged_animation);
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
