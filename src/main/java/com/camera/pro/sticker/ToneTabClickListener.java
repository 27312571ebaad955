package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the tone tab, page 1, keeping only beautyTone set.
     */
    final class ToneTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity activity;

        ToneTabClickListener(CameraMainActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // No-op when tone is already selected, avoiding a duplicate analytics event.
            if (!activity.beautyTone)
            {
                // All four beauty flags are set before refreshBeautyTabs, which reads them; only
                // one may be true.
                activity.beautySkin = false;
                activity.beautyTone = true;
                activity.beautyFaceLift = false;
                activity.beautyEnlarge = false;
                activity.refreshBeautyTabs();
                // Page 1 of the pager is the tone page.
                activity.viewPager.setCurrentItem(1);
                LogAnalytic.onEvent(activity, "beauty_click_tone");
            }
        }
    }
