package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.StorageChecker;

/**
 * Opens the effect panel unless storage is blocked; compare shows when a filter or beauty is
 * applied.
 */
final class EffectTabClickListener implements android.view.View.OnClickListener
{

    EffectTabClickListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // When isEnabled returns true the tap does nothing at all.
        if (!StorageChecker.isEnabled(CameraApplication.currentProcessName)) {
            activity.openEffectPanel();
            activity.effectTag.setVisibility(View.INVISIBLE);
            // Compare is hidden first and shown again only if a filter or beauty is applied.
            activity.compareButton.setVisibility(View.INVISIBLE);
            if (activity.filterApplied || activity.beautyApplied)
                activity.compareButton.setVisibility(View.VISIBLE);
        }
    }

    final CameraMainActivity activity;
}
