package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.galaxy.s21.pro.R;

import java.util.ArrayList;

/**
 * Flash button handler. Video and food modes toggle only between off and torch; other modes cycle
 * through the four flash modes.
 */
final class FlashClickListener implements android.view.View.OnClickListener
{

    FlashClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.hideTips();
        activity.hideGuide();
        // Does nothing while the permission is denied or the camera is not ready.
        if (!PermissionChecker.isAvailable(activity.appContext))
        {
            if (!CameraMainActivity.isCameraReady)
            {
                return;
            }
            CameraController cameracontroller = activity.preview.cameraController;
            // Video mode writes neither preference, so its torch state is kept only in memory.
            if (activity.isVideoMode)
            {
                // Any mode other than flash_off, including auto or on carried over from photo
                // mode, switches the torch off.
                if (activity.flashMode.equals("flash_off"))
                {
                    activity.flashMode = "flash_torch";
                    cameracontroller.setFlashValue("flash_torch");
                    activity.flashButton.setImageResource(R.drawable.ic_flash_on);
                    return;
                } else
                {
                    activity.flashMode = "flash_off";
                    cameracontroller.setFlashValue("flash_off");
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                    return;
                }
            }
            if (activity.isFoodMode)
            {
                // Food mode stores the torch state as its own boolean and does not touch
                // preference_flash.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                if (activity.flashMode.equals("flash_off"))
                {
                    activity.flashMode = "flash_torch";
                    cameracontroller.setFlashValue("flash_torch");
                    activity.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                    editor.putBoolean("preference_open_torch_in_food", true);
                } else
                {
                    activity.flashMode = "flash_off";
                    cameracontroller.setFlashValue("flash_off");
                    activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                    editor.putBoolean("preference_open_torch_in_food", false);
                }
                editor.apply();
                return;
            }
            // The list order defines the cycle. The last entry, torch, wraps to s, which is off.
            String s = "flash_off";
            ArrayList arraylist = new ArrayList();
            arraylist.add("flash_off");
            arraylist.add("flash_auto");
            arraylist.add("flash_on");
            arraylist.add("flash_torch");
            // The cycle runs off, auto, on, torch and back to off. An unknown mode gives -1, so
            // the next mode is off.
            // An unsupported mode is skipped for the one after it, up to off; with that unsupported
            // too the current mode is saved again unchanged.
            String nextMode = activity.flashMode;
            do
            {
                int i = arraylist.indexOf(nextMode);
                if (i != arraylist.size() - 1)
                {
                    nextMode = (String)arraylist.get(i + 1);
                } else
                {
                    nextMode = s;
                }
            } while (!activity.preview.supportsFlashValue(nextMode) && !nextMode.equals(activity.flashMode) && !nextMode.equals(s));
            // The loop can end on an unsupported mode, either off or the starting one. Then
            // flashMode, the icon and the controller stay unchanged.
            if (activity.preview.supportsFlashValue(nextMode))
            {
                LogAnalytic.onEvent(activity, (new StringBuilder("main_click_")).append(nextMode).toString());
                cameracontroller.setFlashValue(nextMode);
                // Every supported mode needs an entry in getFlashIcons. Without one, icon is null
                // and intValue throws.
                Integer icon = CameraMainActivity.getFlashIcons().get(nextMode);
                activity.flashButton.setImageResource(icon.intValue());
                activity.flashMode = nextMode;
            }
            // Written outside the if, so the stored value is always the current flashMode, changed
            // or not.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_flash", activity.flashMode).apply();
            return;
        }
    }

    final CameraMainActivity activity;
}
