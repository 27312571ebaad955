package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ModeNameSlideListener extends AnimatorListenerAdapter
{

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        this$1.activity.expandButton.setVisibility(0);
    }

    final ModeNameClickListener this$1;

    ModeNameSlideListener(ModeNameClickListener outer)
    {
        this$1 = outer;
    }
}
