package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the enlarge tab, page 3, keeping only beautyEnlarge set.
     */
    final class EnlargeTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        EnlargeTabClickListener(CameraMainActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // No-op when enlarge is already selected, so no duplicate analytics event.
            if (!activity.beautyEnlarge)
            {
                activity.beautySkin = false;
                activity.beautyTone = false;
                activity.beautyFaceLift = false;
                activity.beautyEnlarge = true;
                // The flags are set before refreshBeautyTabs so the tabs draw the new selection.
                activity.refreshBeautyTabs();
                // Page 3 must match the enlarge tab's place in the pager; face lift uses 2.
                activity.viewPager.setCurrentItem(3);
                LogAnalytic.onEvent(activity, "beauty_click_enlarge");
            }
        }
    }
