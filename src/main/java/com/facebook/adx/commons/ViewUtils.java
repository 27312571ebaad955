package com.facebook.adx.commons;

import android.view.View;

public class ViewUtils {

    public static int createIdView() {
        // generateViewId returns ids that do not clash with the ids aapt assigns.
        return View.generateViewId();
    }
}
