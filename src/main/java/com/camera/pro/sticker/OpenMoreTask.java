package com.camera.pro.sticker;

import android.view.View;
import android.widget.FrameLayout;

import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

/**
 * Opens the "more" layout, first closing an open panel and hiding the locked overlay.
 */
final class OpenMoreTask implements Runnable
{

    OpenMoreTask(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // Order matters: the locked overlay and any open panel are cleared before the more layout
        // is shown and the settings flag is set.
        LogAnalytic.onEvent(activity, "main_click_more");
        if (activity.shutterLocked)
            activity.lockedOverlay.setVisibility(View.GONE);
        if (activity.panelOpen)
            activity.closePanel();
        // In night mode, the state at index 12 is "night_on" and the flash button is hidden.
        if (activity.settingValues.get(12).equals("night_on"))
            activity.flashButton.setVisibility(View.GONE);
        FrameLayout moreLayout = (FrameLayout)activity.findViewById(R.id.rl_more);
        moreLayout.setVisibility(View.VISIBLE);
        // The swipe and tap listeners read this flag to ignore horizontal swipes and to close the
        // panel on the next tap.
        activity.isSettingsPanelShown = true;
        activity.moreButton.setSelected(true);
        activity.moreButton.setImageResource(R.drawable.ic_more);
    }

    final CameraMainActivity activity;
}
