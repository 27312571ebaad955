package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the overlay animation by hiding it and starting the tip animation; each view is
 * null-checked because it may not exist yet.
 */
public final class GuideFadeListener extends AnimatorListenerAdapter {
    final /* synthetic */ CameraMainActivity this$0;

    public GuideFadeListener(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.this$0.overlayView != null) {
            this.this$0.overlayView.setVisibility(View.INVISIBLE);
        }
        if (this.this$0.tipView != null) {
            this.this$0.tipView.setVisibility(View.VISIBLE);
        }
        if (this.this$0.tipAnimator != null) {
            this.this$0.tipAnimator.start();
        }
    }
}
