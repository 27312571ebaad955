package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.galaxy.s21.pro.R;

/**
 * Ratio toggle; works only in the mode at index 3 and only when the camera is ready.
 */
final class RatioClickListener implements android.view.View.OnClickListener
{

    RatioClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Outside mode index 3 or before the camera is ready, the click is ignored and no state
     * changes.
     */
    public final void onClick(View view)
    {
        if (IndicatorState.getSelectedIndex() != 3)
        {
            return;
        }
        if (!CameraMainActivity.isCameraReady)
        {
            return;
        }
        if (activity.isFilterPanelShown())
        {
            activity.hideFilterPanel();
        }
        // Collapses an expanded menu through a simulated click so its own close logic runs.
        if (activity.isMenuExpanded && activity.menuButton != null)
        {
            activity.menuButton.performClick();
        }
        // Switches between full-screen and 4:3; both branches rebuild through the normal
        // (non-fast) switch path.
        if (!CameraMainActivity.isFullScreenRatio)
        {
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
            // isFullScreenRatio is static, so the new ratio is shared by all instances, and it is
            // set before grabSwitchFrame is called.
            CameraMainActivity.isFullScreenRatio = true;
            activity.isFastSwitch = false;
            CameraMainActivity.grabSwitchFrame(activity);
            return;
        } else
        {
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
            CameraMainActivity.isFullScreenRatio = false;
            activity.isFastSwitch = false;
            CameraMainActivity.grabSwitchFrame(activity);
            return;
        }
    }

    final CameraMainActivity activity;
}
