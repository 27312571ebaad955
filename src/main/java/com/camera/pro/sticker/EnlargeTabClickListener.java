package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the enlarge tab, page 3, keeping only beautyEnlarge set.
     */
    final class EnlargeTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        EnlargeTabClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            // No-op when enlarge is already selected, so no duplicate analytics event.
            if (!this$0.beautyEnlarge)
            {
                this$0.beautySkin = false;
                this$0.beautyTone = false;
                this$0.beautyFaceLift = false;
                this$0.beautyEnlarge = true;
                this$0.refreshBeautyTabs();
                this$0.viewPager.setCurrentItem(3);
                LogAnalytic.onEvent(this$0, "beauty_click_enlarge");
            }
        }
    }
