package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the expand button once the bottom bar fade-in ends.
 */
final class ModeNameSlideListener extends AnimatorListenerAdapter
{

    /**
     * onAnimationEnd also follows a cancel, so the button appears then too.
     */
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        listener.activity.expandButton.setVisibility(View.VISIBLE);
    }

    final ModeNameClickListener listener;

    ModeNameSlideListener(ModeNameClickListener outer)
    {
        listener = outer;
    }
}
