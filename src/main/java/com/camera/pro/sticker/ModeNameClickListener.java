package com.camera.pro.sticker;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.indicator.IndicatorState;
import com.galaxy.s21.pro.R;

/**
 * Click handler; cancels a running timer, runs the night action when night mode is on, or
 * otherwise enters pro mode.
 */
final class ModeNameClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.closeMenus();
        // The checks are exclusive. A running timer is only cancelled, and night_on at index 12
        // blocks pro mode. settingValues must hold at least 13 entries.
        if (activity.isTimerCounting())
        {
            activity.cancelTimer();
        } else
        if (activity.settingValues.get(12).equals("night_on"))
        {
            CameraMainActivity.toggleNight(activity);
        } else
        if (CameraMainActivity.isProModeAvailable())
        {
            // prepareProMode runs whenever pro mode is available. The layout below changes only
            // when index 1 is selected.
            activity.prepareProMode();
            // The pro-mode layout is shown only when the mode at index 1 is selected.
            if (IndicatorState.getSelectedIndex() == 1)
            {
                activity.modeNameView.setVisibility(View.INVISIBLE);
                activity.modeBar.setVisibility(View.GONE);
                activity.zoomView.setVisibility(View.INVISIBLE);
                CameraMainActivity.showProMode(activity);
                ((RelativeLayout)activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
                // The effect panels' bottom panel is not on this screen yet.
                if (activity.bottomPanel == null || activity.expandButton == null)
                {
                    return;
                }
                // The height is in pixels and is 0 before layout, in which case the slide covers
                // no distance.
                float f = activity.bottomPanel.getHeight();
                // An expanded panel slides up from one panel height to 0 and hides the expand
                // button. A collapsed panel only fades the bottom bar in and shows the expand
                // button afterwards.
                if (!activity.isBottomPanelCollapsed)
                {
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.bottomPanel, "translationY", new float[] {
                        f, 0.0F
                    });
                    // The slide takes 600 ms and the fade 400 ms.
                    objectanimator.setDuration(600L);
                    objectanimator.start();
                    activity.expandButton.setVisibility(View.GONE);
                    return;
                } else
                {
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.bottomBar, "alpha", new float[] {
                        0.0F, 1.0F
                    });
                    objectanimator.setDuration(400L);
                    objectanimator.start();
                    // The listener is added after start but still gets the end callback, since the
                    // animation ends on a later frame.
                    objectanimator.addListener(new ModeNameSlideListener(this));
                    return;
                }
            }
        }
    }

    final CameraMainActivity activity;

    ModeNameClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }
}
