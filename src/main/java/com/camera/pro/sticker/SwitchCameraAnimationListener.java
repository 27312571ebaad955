package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galaxy.s21.pro.R;

/**
 * Keeps the click listener so it can reach that listener's activity. A new instance is attached to
 * each flip animation.
 */
final class SwitchCameraAnimationListener extends AnimatorListenerAdapter {
    final SwitchCameraClickListener outer;

    SwitchCameraAnimationListener(SwitchCameraClickListener outer) {
        this.outer = outer;
    }

    /**
     * The switch-camera icon is restored only after the animation ends, so it is not swapped
     * mid-animation.
     */
    @Override// android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Replaces the static icon set when the click started.
        outer.activity.switchCameraIcon.setImageResource(R.drawable.selector_switch_camera);
    }
}
