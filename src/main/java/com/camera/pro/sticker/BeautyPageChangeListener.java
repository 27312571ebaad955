package com.camera.pro.sticker;

import android.support.v4.view.ViewPager;

    /**
     * Keeps the beauty flags in step when the user swipes the pager, mirroring the tab click
     * handlers.
     */
    final class BeautyPageChangeListener
            implements ViewPager.OnPageChangeListener {

        final CameraMainActivity activity;

        BeautyPageChangeListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Page indexes 0 to 3 must match the setCurrentItem values used by the tab clicks; any
         * other index changes nothing.
         */
        public final void onPageSelected(int i) {
            // The pager has four pages here, one per title passed to BeautyPagerAdapter.
            switch (i) {
                case 0:
                    // No viewPager call or analytics here, unlike the click handlers, since the
                    // page is already shown.
                    activity.beautySkin = true;
                    activity.beautyTone = false;
                    activity.beautyFaceLift = false;
                    activity.beautyEnlarge = false;
                    // refreshBeautyTabs reads all four flags, so exactly one of them must be true
                    // before it runs.
                    activity.refreshBeautyTabs();
                    return;
                case 1:
                    activity.beautySkin = false;
                    activity.beautyTone = true;
                    activity.beautyFaceLift = false;
                    activity.beautyEnlarge = false;
                    activity.refreshBeautyTabs();
                    return;
                case 2:
                    activity.beautySkin = false;
                    activity.beautyTone = false;
                    activity.beautyFaceLift = true;
                    activity.beautyEnlarge = false;
                    activity.refreshBeautyTabs();
                    return;
                case 3:
                    activity.beautySkin = false;
                    activity.beautyTone = false;
                    activity.beautyFaceLift = false;
                    activity.beautyEnlarge = true;
                    activity.refreshBeautyTabs();
                    return;
                // An index past 3 leaves the flags and the tabs as they were.
                default:
                    return;
            }
        }

        /**
         * Scroll progress and state are not needed; only the settled page counts.
         */
        public final void onPageScrolled(int i, float f, int j) {
        }

        public final void onPageScrollStateChanged(int i) {
        }
    }
