package com.camera.pro.sticker;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.ClickFilter;
import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

/**
 * Front-flash button; cycles front_flash_off, front_flash_on, front_led_on and back to off.
 */
final class FrontFlashClickListener implements android.view.View.OnClickListener
{

    FrontFlashClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.hideTips();
        activity.hideGuide();
        // Ignores fast repeat clicks, an unready camera and a running timer; an open settings
        // panel is closed first.
        if (ClickFilter.isFastClick(CameraApplication.frontFlashClickId))
        {
            return;
        }
        if (!CameraMainActivity.isCameraReady)
        {
            return;
        }
        if (activity.isTimerCounting())
        {
            return;
        }
        if (activity.isSettingsPanelShown)
        {
            activity.hideSettingsPanel();
        }
        // The cycle is front_flash_off, then front_flash_on, then front_led_on, then
        // front_flash_off again. The stored preference follows each step.
        if (activity.frontFlashMode.equals("front_flash_off"))
        {
            // The application-wide flag is true only in the front_flash_on state.
            CameraApplication.frontFlashEnabled = true;
            activity.frontFlashMode = "front_flash_on";
            activity.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_flash_on").apply();
            // Only the switch to front_flash_on is logged.
            LogAnalytic.onEvent(activity, "main_click_frontflash");
            return;
        }
        if (activity.frontFlashMode.equals("front_flash_on"))
        {
            CameraApplication.frontFlashEnabled = false;
            // postLedExposure is called while frontFlashMode still reads front_flash_on.
            CameraMainActivity.postLedExposure(activity);
            activity.frontFlashMode = "front_led_on";
            activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_led_on").apply();
            return;
        }
        if (activity.frontFlashMode.equals("front_led_on"))
        {
            CameraApplication.frontFlashEnabled = false;
            // Leaving the LED state turns the LED off before the mode becomes front_flash_off.
            activity.turnOffFrontLed();
            activity.frontFlashMode = "front_flash_off";
            activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_flash_off").apply();
            return;
        } else
        {
            // An unrecognised frontFlashMode changes nothing, so the button then does nothing
            // until the mode is set elsewhere.
            return;
        }
    }

    final CameraMainActivity activity;
}
