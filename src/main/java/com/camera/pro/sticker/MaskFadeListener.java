package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    /**
     * Hides both views once the animation finishes or is cancelled, so they never stay visible
     * after an interrupted fade.
     */
    final class MaskFadeListener extends AnimatorListenerAdapter {

        final View view;

        final View view1;

        final CameraMainActivity activity;

        MaskFadeListener(CameraMainActivity cameramainactivity, View v, View v1) {
            this.activity = cameramainactivity;
            this.view = v;
            this.view1 = v1;
        }

        /**
         * GONE rather than INVISIBLE, so the views also stop taking layout space.
         */
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.view.setVisibility(View.GONE);
            this.view1.setVisibility(View.GONE);
        }

        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.view.setVisibility(View.GONE);
            this.view1.setVisibility(View.GONE);
        }
    }
