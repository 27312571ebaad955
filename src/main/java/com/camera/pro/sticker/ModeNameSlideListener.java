package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ModeNameSlideListener extends AnimatorListenerAdapter
{

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        this$1.activity.expandButton.setVisibility(View.VISIBLE);
    }

    final ModeNameClickListener this$1;

    ModeNameSlideListener(ModeNameClickListener outer)
    {
        this$1 = outer;
    }
}
