package com.camera.pro.sticker;

import com.camera.function.main.glessential.Controller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.LogAnalytic;

/**
 * Swipe handling: vertical swipes pass 1 or 2 to the same handler the switch button calls with 0,
 * and horizontal swipes move the mode indicator.
 */
final class PreviewSwipeListener implements Controller.OnSwipeListener
{
    /**
     * Both vertical swipes hide the tips and guide first, even when the camera switch is then
     * skipped.
     */
    public final void onSwipeDown()
    {
        activity.hideTips();
        activity.hideGuide();
        // Both vertical swipes are ignored while the controller is busy or a recording is in
        // progress.
        if (!Controller.isBusy)
        {
            if (activity.isRecordingVideo)
            {
                return;
            }
            try
            {
                // The switch runs only once the camera is ready, and any exception from it is
                // swallowed.
                if (CameraMainActivity.isCameraReady)
                {
                    CameraMainActivity.switchCameraFrom(activity, 1);
                }
            }
            catch (Exception exception)
            {
                return;
            }
        }
    }

    public final void onSwipeUp()
    {
        activity.hideTips();
        activity.hideGuide();
        if (!Controller.isBusy)
        {
            if (activity.isRecordingVideo)
            {
                return;
            }
            try
            {
                if (CameraMainActivity.isCameraReady)
                {
                    CameraMainActivity.switchCameraFrom(activity, 2);
                }
            }
            catch (Exception exception)
            {
                return;
            }
        }
    }

    public final void onSwipeLeft()
    {
        // Index 5 is the last mode the left swipe can reach; from there it does nothing.
        if (IndicatorState.getSelectedIndex() >= 5)
        {
            return;
        }
        // An open settings panel blocks all four horizontal swipes.
        if (activity.isSettingsPanelShown)
        {
            return;
        } else
        {
            // Normal swipes clear the fast-switch flag before the mode change, and selectNext gets
            // true.
            activity.isFastSwitch = false;
            // The switch frame is always grabbed before the indicator moves.
            CameraMainActivity.grabSwitchFrame(activity);
            activity.modeIndicator.selectNext(true);
            return;
        }
    }

    public final void onSwipeRight()
    {
        // Index 0 is the first mode, so a right swipe there does nothing.
        if (IndicatorState.getSelectedIndex() <= 0)
        {
            return;
        }
        if (activity.isSettingsPanelShown)
        {
            return;
        } else
        {
            activity.isFastSwitch = false;
            CameraMainActivity.grabSwitchFrame(activity);
            activity.modeIndicator.selectPrevious(true);
            return;
        }
    }

    public final void onFastSwipeLeft()
    {
        // The fast swipes use the same 0 to 5 bounds and settings-panel check as the normal ones.
        if (IndicatorState.getSelectedIndex() >= 5)
        {
            return;
        }
        if (activity.isSettingsPanelShown)
        {
            return;
        } else
        {
            // Fast swipes set the flag and pass false to the indicator, unlike the normal swipes.
            activity.isFastSwitch = true;
            CameraMainActivity.grabSwitchFrame(activity);
            activity.modeIndicator.selectNext(false);
            // Both fast swipes log this exact key, trailing space included.
            LogAnalytic.onEvent(activity, "page_fast_switch ");
            return;
        }
    }

    public final void onFastSwipeRight()
    {
        if (IndicatorState.getSelectedIndex() <= 0)
        {
            return;
        }
        if (activity.isSettingsPanelShown)
        {
            return;
        } else
        {
            activity.isFastSwitch = true;
            CameraMainActivity.grabSwitchFrame(activity);
            activity.modeIndicator.selectPrevious(false);
            LogAnalytic.onEvent(activity, "page_fast_switch ");
            return;
        }
    }

    final CameraMainActivity activity;

    PreviewSwipeListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }
}
