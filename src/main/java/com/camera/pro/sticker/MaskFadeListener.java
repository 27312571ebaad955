package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    /**
     * Hides both views once the animation finishes or is cancelled, so they never stay visible
     * after an interrupted fade.
     */
    final class MaskFadeListener extends AnimatorListenerAdapter {

        final View topMask;

        final View bottomMask;

        final CameraMainActivity activity;

        MaskFadeListener(CameraMainActivity activity, View topMask, View bottomMask) {
            this.activity = activity;
            this.topMask = topMask;
            this.bottomMask = bottomMask;
        }

        /**
         * GONE rather than INVISIBLE, so the views also stop taking layout space.
         */
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            this.topMask.setVisibility(View.GONE);
            this.bottomMask.setVisibility(View.GONE);
        }

        /**
         * A cancelled animator also reports its end, so the masks are set GONE twice, which
         * changes nothing.
         */
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            this.topMask.setVisibility(View.GONE);
            this.bottomMask.setVisibility(View.GONE);
        }
    }
