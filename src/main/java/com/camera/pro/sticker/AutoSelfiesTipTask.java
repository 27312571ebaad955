package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.galaxy.s21.pro.R;

    /**
     * Shows the auto or selfie mode label, then fades it out over one second.
     */
    final class AutoSelfiesTipTask
            implements Runnable {

        final TextView autoSelfiesTip;

        final CameraMainActivity activity;

        AutoSelfiesTipTask(CameraMainActivity activity, TextView textview) {
            this.activity = activity;
            this.autoSelfiesTip = textview;
        }

        /**
         * Posted by switchCamera after the reopen, so isFrontCamera reflects the camera just
         * opened.
         */
        public final void run() {
            // With no camera controller the label keeps its previous text but is still shown and
            // faded.
            if (activity.cameraController != null) {
                if (activity.cameraController.isFrontCamera) {
                    autoSelfiesTip.setText(activity.getResources().getString(R.string.camera_selfie));
                } else {
                    autoSelfiesTip.setText(activity.getResources().getString(R.string.camera_auto));
                }
            }
            // Must be visible before the alpha animation starts, or the fade would not be seen.
            autoSelfiesTip.setVisibility(View.VISIBLE);
            // The fade always starts from full alpha, so a label left part-faded by an earlier run
            // shows fully again.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(autoSelfiesTip, "alpha", new float[]{
                    1.0F, 0.0F
            });
            // One second from full to invisible; after that, onAnimationEnd removes the label from
            // the layout.
            objectanimator.setDuration(1000L);
            objectanimator.addListener(new android.animation.Animator.AnimatorListener() {

                public final void onAnimationEnd(Animator animator) {
                    // Only the end hides the label; a cancelled fade leaves it visible at its
                    // current alpha.
                    autoSelfiesTip.setVisibility(View.GONE);
                }

                public final void onAnimationCancel(Animator animator) {
                }

                public final void onAnimationRepeat(Animator animator) {
                }

                public final void onAnimationStart(Animator animator) {
                }
            });

            objectanimator.start();
        }
    }
