package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the expand button again once the bottom panel has finished sliding out on touch start.
 */
final class TouchStartSlideListener extends AnimatorListenerAdapter
{

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        // Runs on the animation's end, which also follows a cancel, so the button never shows
        // while the panel is still sliding.
        listener.activity.expandButton.setVisibility(View.VISIBLE);
    }

    final PreviewTapListener listener;

    TouchStartSlideListener(PreviewTapListener outer)
    {
        listener = outer;
    }
}
