package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.StorageChecker;

/**
 * Opens the filter panel unless storage is blocked.
 */
final class FilterTabClickListener implements android.view.View.OnClickListener
{

    FilterTabClickListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Everything below runs only when StorageChecker.isEnabled returns false.
        if (!StorageChecker.isEnabled(CameraApplication.instance)) {
            activity.showFilterPanel();
            activity.filterTag.setVisibility(View.INVISIBLE);
            // Hidden first, so the check below alone decides whether it ends up visible.
            activity.compareButton.setVisibility(View.INVISIBLE);
            // Compare is shown only when an effect or beauty is already applied.
            if (activity.effectApplied || activity.beautyApplied)
                activity.compareButton.setVisibility(View.VISIBLE);
            // After a random filter, the list is reset to position 6 with selection 0.
            if (activity.randomFilterSelected) {
                // Cleared first, so the reset happens once per random pick.
                activity.randomFilterSelected = false;
                // scrollToPosition takes an ordinal, so this scrolls to ordinal 6's row while
                // ordinal 0 is highlighted.
                activity.filterAdapter.scrollToPosition(6);
                activity.filterAdapter.setSelection(0);
            }
        }
    }

    final CameraMainActivity activity;
}
