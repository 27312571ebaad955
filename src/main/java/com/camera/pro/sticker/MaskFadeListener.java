package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    /**
     * Hides both views once the animation finishes or is cancelled, so they never stay visible
     * after an interrupted fade.
     */
    final class MaskFadeListener extends AnimatorListenerAdapter {

        final View val$view;

        final View val$view1;

        final CameraMainActivity this$0;

        MaskFadeListener(CameraMainActivity cameramainactivity, View v, View v1) {
            this.this$0 = cameramainactivity;
            this.val$view = v;
            this.val$view1 = v1;
        }

        /**
         * GONE rather than INVISIBLE, so the views also stop taking layout space.
         */
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.val$view.setVisibility(View.GONE);
            this.val$view1.setVisibility(View.GONE);
        }

        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.val$view.setVisibility(View.GONE);
            this.val$view1.setVisibility(View.GONE);
        }
    }
