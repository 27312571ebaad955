package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the overlay once its animation ends.
 */
public final class GuideHideListener extends AnimatorListenerAdapter {
    final /* synthetic */ CameraMainActivity this$0;

    public GuideHideListener(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.this$0.overlayView != null) {
            // INVISIBLE keeps the overlay's layout space, unlike GONE.
            this.this$0.overlayView.setVisibility(View.INVISIBLE);
        }
    }
}
