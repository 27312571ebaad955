package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the overlay animation by hiding it and starting the tip animation; each view is
 * null-checked because it may not exist yet.
 */
public final class GuideFadeListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    public GuideFadeListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Set to INVISIBLE, as GuideHideListener does, so the overlay keeps its layout space.
        if (this.activity.overlayView != null) {
            this.activity.overlayView.setVisibility(View.INVISIBLE);
        }
        if (this.activity.tipView != null) {
            this.activity.tipView.setVisibility(View.VISIBLE);
        }
        if (this.activity.tipAnimator != null) {
            // tipView is made visible before its animator starts. Each step is skipped on its own
            // when its field is null.
            this.activity.tipAnimator.start();
        }
    }
}
