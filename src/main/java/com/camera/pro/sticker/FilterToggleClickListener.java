package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.StorageChecker;

/**
 * Filter button toggle; does nothing when storage is low.
 */
final class FilterToggleClickListener implements android.view.View.OnClickListener
{

    FilterToggleClickListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.hideTips();
        activity.hideGuide();
        // hideTips and hideGuide run even when this check returns early.
        if (StorageChecker.isEnabled(CameraApplication.currentProcessName))
        {
            return;
        }
        // The selected state of filterButton decides whether this tap opens or closes.
        if (!activity.filterButton.isSelected())
        {
            activity.showFilterPanel();
            CameraMainActivity.resetPanels(activity);
            // The scroll waits 100 ms so it runs after the panel has been shown.
            activity.filterButton.postDelayed(new FilterScrollTask(this), 100L);
            return;
        } else
        {
            activity.hideFilterPanel();
            return;
        }
    }

    final CameraMainActivity activity;
}
