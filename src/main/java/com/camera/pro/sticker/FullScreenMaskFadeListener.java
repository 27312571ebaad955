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

        final View view;

        final View bottomBar;

        final View view1;

        final View topBar;

        final CameraMainActivity activity;

        FullScreenMaskFadeListener(CameraMainActivity cameramainactivity, View v, View v1, View v2, View v3) {
            this.activity = cameramainactivity;
            this.view = v;
            this.view1 = v1;
            this.topBar = v2;
            this.bottomBar = v3;
        }

        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.view.setVisibility(View.GONE);
            this.view1.setVisibility(View.GONE);
            topBar.setBackgroundColor(activity.getResources().getColor((R.color.translucent_bar_background)));
            // Raw ARGB int; the top bar takes its colour from a resource instead.
            bottomBar.setBackgroundColor(542724685);
        }

        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.view.setVisibility(View.GONE);
            this.view1.setVisibility(View.GONE);
            topBar.setBackgroundColor(activity.getResources().getColor((R.color.translucent_bar_background)));
            bottomBar.setBackgroundColor(542724685);
        }
    }
