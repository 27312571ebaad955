/*
 * Shows the camera settings screen. onCreate copies two booleans from the launching intent into
 * arguments for a SettingsFragment, which is added to prefs_container under the tag
 * "PREFERENCE_FRAGMENT" after a short delay and pushed onto the fragment back stack. The on-screen
 * back button and the system back key apply the same rule: with one back-stack entry the activity
 * finishes with a custom exit animation, otherwise the top entry is popped and the title reset.
 * Resume and pause report page start and end to LogAnalytic, and the window background is cleared
 * 800 ms after focus is gained.
 */
package com.camera.pro.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.galaxy.s21.pro.R;

public class CameraSettingsActivity extends AppCompatActivity {
    private ImageButton backButton;
    PermissionChecker helper;
    TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first: a recreated screen's restored settings fragment reads it in super.onCreate.
        helper = new PermissionChecker(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Intent intent = getIntent();
        // getBooleanExtra returns false when the extra is absent, so a caller that passes nothing
        // opens the settings as rear camera, not collage mode.
        Boolean facingFront = intent.getBooleanExtra("isCameraFacingFront", false);
        Boolean collageMode = intent.getBooleanExtra("isCollageMode", false);
        // Declared final so the delayed Runnable can capture it; it becomes the fragment's
        // arguments.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isCameraFacingFront", facingFront);
        bundle.putBoolean("isCollageMode", collageMode);
        // The fragment is added 200 ms after onCreate, unless a recreated screen got its own back.
        // commitAllowingStateLoss lets the commit run even after state is saved, and an
        // IllegalStateException is dropped, leaving no fragment added.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") != null) {
                    return;
                }
                try {
                    SettingsFragment settingsFragment = new SettingsFragment();
                    settingsFragment.setArguments(bundle);
                    // addToBackStack(null) makes the root settings fragment itself one back-stack
                    // entry, which is why both back handlers treat a count of 1 as "only the root
                    // is showing".
                    getFragmentManager().beginTransaction().add(R.id.prefs_container, settingsFragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    return;
                }
            }
        }, 200L);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton)findViewById(com.facebook.adx.R.id.ad_launch);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With count 1, popping would remove the root fragment and leave an empty
                // container, so the activity finishes instead. With root plus one nested screen
                // the count is 2: that screen is popped and the title restored.
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                    // A 0 enter animation means no animation for the screen being returned to;
                    // this must follow finish() to apply to this exit.
                    overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                    return;
                }
                getFragmentManager().popBackStack();
                // The title is reset after any pop, whichever screen was on top.
                titleView.setText(getResources().getString(R.string.camera_settings));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default back handling is replaced entirely
        // by the same rule as the back button.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            return;
        }
        getFragmentManager().popBackStack();
        titleView.setText(getResources().getString(R.string.camera_settings));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so start and end events pair up.
        LogAnalytic.onPageStart("CameraSettingsActivity");
        LogAnalytic.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPageEnd("CameraSettingsActivity");
        LogAnalytic.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus; each gain schedules another clear of the window background
        // 800 ms later.
        if (hasFocus) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    getWindow().setBackgroundDrawable(null);
                }
            }, 800L);
        }
    }
}
