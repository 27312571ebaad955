package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CameraMainActivity$124$1 extends AnimatorListenerAdapter
{

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        this$1.activity.expandButton.setVisibility(0);
    }

    final CameraMainActivity$124 this$1;

    CameraMainActivity$124$1(CameraMainActivity$124 outer)
    {
        this$1 = outer;
    }
}
