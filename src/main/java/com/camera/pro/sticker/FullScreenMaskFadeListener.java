package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.galaxy.s21.pro.R;

    /**
     * Hides two views and restores the translucent bar backgrounds after the animation, on both
     * end and cancel.
     */
    final class FullScreenMaskFadeListener extends AnimatorListenerAdapter {

        final View topMask;

        final View bottomBar;

        final View bottomMask;

        final View topBar;

        final CameraMainActivity activity;

        FullScreenMaskFadeListener(CameraMainActivity activity, View topMask, View bottomMask, View topBar, View bottomBar) {
            this.activity = activity;
            this.topMask = topMask;
            this.bottomMask = bottomMask;
            this.topBar = topBar;
            this.bottomBar = bottomBar;
        }

        /**
         * A cancelled animator calls onAnimationCancel and then onAnimationEnd, so this work may
         * run twice. Repeating it has the same result.
         */
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.topMask.setVisibility(View.GONE);
            this.bottomMask.setVisibility(View.GONE);
            topBar.setBackgroundColor(activity.getResources().getColor((R.color.translucent_bar_background)));
            // Raw ARGB int; the top bar takes its colour from a resource instead.
            bottomBar.setBackgroundColor(542724685);
        }

        /**
         * Cancel does the same work as end, so an interrupted fade still leaves the masks gone and
         * the bars translucent.
         */
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.topMask.setVisibility(View.GONE);
            this.bottomMask.setVisibility(View.GONE);
            topBar.setBackgroundColor(activity.getResources().getColor((R.color.translucent_bar_background)));
            bottomBar.setBackgroundColor(542724685);
        }
    }
