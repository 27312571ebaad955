/*
 * Shows a splash screen offering an upgrade, with a skip control that opens CameraMainActivity and
 * a try control that opens PrimeActivity. onCreate picks a layout by screen aspect ratio and
 * stores in default shared preferences whether the screen came from startup. It also sizes the
 * logo background and wires both click handlers. onResume forwards straight to CameraMainActivity
 * when is_remove_ad or is_prime_month is set, and the back key is consumed so it does not close
 * the screen.
 */
package com.camera.pro.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.function.main.billing.PrimeActivity;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.DeviceUtils2;
import com.galaxy.s21.pro.R;

public class SplashPrimeActivity extends AppCompatActivity {
    private TextView tryPrimeText;
    private FrameLayout skipLayout;
    private float screenRatio;
    boolean enterFromStartup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float val = (float) dm.widthPixels * 1.0f;
        float val2 = (float) dm.heightPixels * 1.0f;
        // Ratio is height over width: 1080x2220 gives about 2.06 and picks the s8 layout, while
        // 1080x1920 gives about 1.78 and picks the standard one.
        screenRatio = val2 / val;
        if (screenRatio > 1.9) {
            setContentView(R.layout.activity_splashprime_s8);
        } else {
            setContentView(R.layout.activity_splashprime);
        }


        try {
            String string = getIntent().getStringExtra("enter_from");
            // A missing extra makes getStringExtra return null, and the resulting
            // NullPointerException is caught below and treated as coming from startup.
            if (string.equals("enter_from_startup")) {
                enterFromStartup = true;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
            } else {
                enterFromStartup = false;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", false).apply();
            }
        } catch (Exception e) {
            enterFromStartup = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
        }

        ImageView logo_bg = (ImageView) findViewById(R.id.logo_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logo_bg.getLayoutParams();
        layoutParams.width = DeviceUtils2.getScreenWidth();
        // Keeps the logo background almost square: a 1080-pixel-wide screen gives a height of
        // 1092.
        layoutParams.height = Math.round((float) DeviceUtils2.getScreenWidth() * 1.0111111f);


        skipLayout = (FrameLayout) findViewById(com.facebook.adx.R.id.scrollIndicatorUp);
        tryPrimeText = (TextView) findViewById(R.id.try_prime);

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SplashPrimeActivity.this, CameraMainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so back from the camera
                    // does not return here.
                    finish();
                    overridePendingTransition(R.anim.fast_faded_in, 0);
                } catch (Exception e) {

                }
            }
        });

        tryPrimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The analytics label tells whether the offer was reached from startup or from
                    // the other entry path.
                    if (enterFromStartup)
                        LogAnalytic.onEvent(SplashPrimeActivity.this, "iab_p", "popup_startup");
                    else
                        LogAnalytic.onEvent(SplashPrimeActivity.this, "iab_p", "popup_enter_xc");

                    // The flag is written before the launch attempt, so it is set even when
                    // PrimeActivity cannot be resolved.
                    PreferenceManager.getDefaultSharedPreferences(SplashPrimeActivity.this).edit().putBoolean("is_splashprime_to_prime", true).apply();
                    Intent intent = new Intent(SplashPrimeActivity.this, PrimeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // PrimeActivity is started only if it resolves; this screen is not finished,
                    // so returning lands back here and onResume runs again.
                    if (getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                        SplashPrimeActivity.this.overridePendingTransition(com.facebook.adx.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                    }
                } catch (Exception e) {

                }
            }
        });

        Window window = getWindow();
        // Clears the window background, so only the layout's own views are drawn.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogAnalytic.onResume(this);
        LogAnalytic.onPageStart("SplashPrimeActivity");

        // Checked on every resume, including after returning from PrimeActivity, so a completed
        // purchase forwards the user to the camera.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            try {
                Intent intent = new Intent(SplashPrimeActivity.this, CameraMainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception e) {

            }
            return;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPause(this);
        LogAnalytic.onPageEnd("SplashPrimeActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it neither closes nor leaves this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
