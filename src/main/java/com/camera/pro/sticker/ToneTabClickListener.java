package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the tone tab, page 1, keeping only beautyTone set.
     */
    final class ToneTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        ToneTabClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            // No-op when tone is already selected, avoiding a duplicate analytics event.
            if (!this$0.beautyTone)
            {
                this$0.beautySkin = false;
                this$0.beautyTone = true;
                this$0.beautyFaceLift = false;
                this$0.beautyEnlarge = false;
                this$0.refreshBeautyTabs();
                this$0.viewPager.setCurrentItem(1);
                LogAnalytic.onEvent(this$0, "beauty_click_tone");
            }
        }
    }
