package com.camera.function.main.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Fades a bar of buttons in when its screen opens.
 */
public final class FadeInHelper {
    public static void fadeIn(View view, Context context) {
        // This is the platform's fade-in; the context is used only to load it.
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }
}
