package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the skin tab; the four beauty flags are kept mutually exclusive.
     */
    final class SkinTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        SkinTabClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            // Clicking the already selected tab does nothing, so no repeat refresh or analytics
            // event.
            if (!this$0.beautySkin)
            {
                this$0.beautySkin = true;
                this$0.beautyTone = false;
                this$0.beautyFaceLift = false;
                this$0.beautyEnlarge = false;
                this$0.refreshBeautyTabs();
                this$0.viewPager.setCurrentItem(0);
                LogAnalytic.onEvent(this$0, "beauty_click_skin");
            }
        }
    }
