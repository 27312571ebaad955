package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;

    /**
     * Selects the face-lift tab, page 2, keeping only beautyFaceLift set.
     */
    final class FaceLiftTabClickListener implements View.OnClickListener
    {

        final CameraMainActivity this$0;

        FaceLiftTabClickListener(CameraMainActivity cameramainactivity)
        {
            this.this$0 = cameramainactivity;
        }

        public final void onClick(View view)
        {
            // No-op when face lift is already selected, so no duplicate analytics event.
            if (!this$0.beautyFaceLift)
            {
                this$0.beautySkin = false;
                this$0.beautyTone = false;
                this$0.beautyFaceLift = true;
                this$0.beautyEnlarge = false;
                this$0.refreshBeautyTabs();
                this$0.viewPager.setCurrentItem(2);
                LogAnalytic.onEvent(this$0, "beauty_click_facelift");
            }
        }
    }
