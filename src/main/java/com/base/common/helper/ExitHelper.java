package com.base.common.helper;

import android.app.Activity;

import com.base.common.R;

public final class ExitHelper {

    /**
     * Closes the screen, fading it out.
     */
    public static void exit(Activity activity) {
        activity.finish();
        // Called after finish so the fade replaces the close animation; 0 means no enter
        // animation.
        activity.overridePendingTransition(0, R.anim.activity_stay_alpha_out);
    }
}
