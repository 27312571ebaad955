package com.camera.pro.sticker;

import android.view.View;

import com.galaxy.s21.pro.R;

/**
 * Toggles the exposure lock; selected state marks it as locked.
 */
final class ExposureLockClickListener implements android.view.View.OnClickListener
{

    ExposureLockClickListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Not selected means unlocked, so this branch locks.
        if (!activity.exposureLockButton.isSelected()) {
            activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            activity.exposureLockButton.setSelected(true);
            // The adjust bar is hidden only outside manual focus; the indicators are hidden either
            // way.
            if (!activity.preview.manualFocus) {
                if (activity.isAdjustBarShowing())
                    activity.hideAdjustBar();
                activity.focusView.setVisibility(View.INVISIBLE);
                activity.exposureView.setVisibility(View.INVISIBLE);
                activity.exposureSeekBar.setVisibility(View.INVISIBLE);
            } else
            {
                activity.focusView.setVisibility(View.INVISIBLE);
                activity.exposureView.setVisibility(View.INVISIBLE);
                activity.exposureSeekBar.setVisibility(View.INVISIBLE);
            }
            // The lock is applied only after the indicators are hidden, then a tip is shown.
            activity.cameraController.lockExposure();
            activity.showTip(activity.getResources().getString(R.string.exposure_lock));
        } else
        {
            // This branch leaves the button's icon and selected state to unlockExposure.
            activity.unlockExposure();
        }
    }

    final CameraMainActivity activity;
}
