package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the overlay once its animation ends.
 */
public final class GuideHideListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    public GuideHideListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only onAnimationEnd is overridden. A cancelled animator still calls it, so the overlay
        // hides either way.
        super.onAnimationEnd(animator);
        if (this.activity.overlayView != null) {
            // INVISIBLE keeps the overlay's layout space, unlike GONE.
            this.activity.overlayView.setVisibility(View.INVISIBLE);
        }
    }
}
