package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the skin tab; the four beauty flags are kept mutually exclusive.
     */
    final class SkinTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        SkinTabClickListener(CameraMainActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // Clicking the already selected tab does nothing, so no repeat refresh or analytics
            // event.
            if (!activity.beautySkin)
            {
                // All four flags are set before refreshBeautyTabs and the page change, so only
                // skin is selected when those run.
                activity.beautySkin = true;
                activity.beautyTone = false;
                activity.beautyFaceLift = false;
                activity.beautyEnlarge = false;
                activity.refreshBeautyTabs();
                // The skin tab is tied to page 0 of viewPager.
                activity.viewPager.setCurrentItem(0);
                LogAnalytic.onEvent(activity, "beauty_click_skin");
            }
        }
    }
