package com.camera.pro.sticker;

import android.support.v4.view.ViewPager;

    /**
     * Keeps the beauty flags in step when the user swipes the pager, mirroring the tab click
     * handlers.
     */
    final class BeautyPageChangeListener
            implements ViewPager.OnPageChangeListener {

        final CameraMainActivity this$0;

        BeautyPageChangeListener(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        /**
         * Page indexes 0 to 3 must match the setCurrentItem values used by the tab clicks; any
         * other index changes nothing.
         */
        public final void onPageSelected(int i) {
            switch (i) {
                case 0:
                    // No viewPager call or analytics here, unlike the click handlers, since the
                    // page is already shown.
                    this$0.beautySkin = true;
                    this$0.beautyTone = false;
                    this$0.beautyFaceLift = false;
                    this$0.beautyEnlarge = false;
                    this$0.refreshBeautyTabs();
                    return;
                case 1:
                    this$0.beautySkin = false;
                    this$0.beautyTone = true;
                    this$0.beautyFaceLift = false;
                    this$0.beautyEnlarge = false;
                    this$0.refreshBeautyTabs();
                    return;
                case 2:
                    this$0.beautySkin = false;
                    this$0.beautyTone = false;
                    this$0.beautyFaceLift = true;
                    this$0.beautyEnlarge = false;
                    this$0.refreshBeautyTabs();
                    return;
                case 3:
                    this$0.beautySkin = false;
                    this$0.beautyTone = false;
                    this$0.beautyFaceLift = false;
                    this$0.beautyEnlarge = true;
                    this$0.refreshBeautyTabs();
                    return;
                default:
                    return;
            }
        }

        public final void onPageScrolled(int i, float f, int j) {
        }

        public final void onPageScrollStateChanged(int i) {
        }
    }
