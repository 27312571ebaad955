package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the expand button again once the bottom panel has finished sliding out on touch start.
 */
final class CameraMainActivity$115$2 extends AnimatorListenerAdapter
{

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        this$1.activity.expandButton.setVisibility(0);
    }

    final CameraMainActivity$115 this$1;

    CameraMainActivity$115$2(CameraMainActivity$115 outer)
    {
        this$1 = outer;
    }
}
