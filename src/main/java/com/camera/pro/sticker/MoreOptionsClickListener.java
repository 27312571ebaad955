package com.camera.pro.sticker;

import android.view.View;

/**
 * More-options button: a second click hides the open panel; otherwise other panels close and this
 * one opens.
 */
final class MoreOptionsClickListener implements android.view.View.OnClickListener
{

    MoreOptionsClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // A value of 0 means VISIBLE, so a click on an open panel only closes it and skips the
        // refresh below.
        if (activity.moreOptionsPanel != null && activity.moreOptionsPanel.getVisibility() == 0)
        {
            activity.moreOptionsPanel.setVisibility(View.GONE);
            return;
        }
        // Other panels close first so that only this panel is shown.
        if (activity.isFilterPanelShown())
        {
            activity.hideFilterPanel();
        }
        if (activity.isSettingsPanelShown)
        {
            activity.hideSettingsPanel();
        }
        if (activity.moreOptionsPanel != null)
        {
            activity.moreOptionsPanel.setVisibility(View.VISIBLE);
        }
        // This still runs when the panel is null.
        CameraMainActivity.refreshQuickSettings(activity);
    }

    final CameraMainActivity activity;
}
