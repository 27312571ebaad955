package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the face-lift tab, page 2, keeping only beautyFaceLift set.
     */
    final class FaceLiftTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        FaceLiftTabClickListener(CameraMainActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // No-op when face lift is already selected, so no duplicate analytics event.
            if (!activity.beautyFaceLift)
            {
                // All four flags are written so exactly one stays set.
                activity.beautySkin = false;
                activity.beautyTone = false;
                activity.beautyFaceLift = true;
                activity.beautyEnlarge = false;
                // The flags are set before refreshBeautyTabs so the tabs draw the new selection.
                activity.refreshBeautyTabs();
                // Page 2 must match the face-lift tab's place in the pager; enlarge uses 3.
                activity.viewPager.setCurrentItem(2);
                LogAnalytic.onEvent(activity, "beauty_click_facelift");
            }
        }
    }
