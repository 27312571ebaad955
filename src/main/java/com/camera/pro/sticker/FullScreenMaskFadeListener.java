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

        final View val$view;

        final View val$bottomBar;

        final View val$view1;

        final View val$topBar;

        final CameraMainActivity this$0;

        FullScreenMaskFadeListener(CameraMainActivity cameramainactivity, View v, View v1, View v2, View v3) {
            this.this$0 = cameramainactivity;
            this.val$view = v;
            this.val$view1 = v1;
            this.val$topBar = v2;
            this.val$bottomBar = v3;
        }

        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.val$view.setVisibility(View.GONE);
            this.val$view1.setVisibility(View.GONE);
            val$topBar.setBackgroundColor(this$0.getResources().getColor((R.color.translucent_bar_background)));
            // Raw ARGB int; the top bar takes its colour from a resource instead.
            val$bottomBar.setBackgroundColor(542724685);
        }

        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.val$view.setVisibility(View.GONE);
            this.val$view1.setVisibility(View.GONE);
            val$topBar.setBackgroundColor(this$0.getResources().getColor((R.color.translucent_bar_background)));
            val$bottomBar.setBackgroundColor(542724685);
        }
    }
