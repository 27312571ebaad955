package com.facebook.adx.commons;

import android.content.Context;
import android.view.View;

public class Convert {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest. For example, 7 dp at density 1.5 is 10.5,
        // which gives 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int createIdView() {
        // generateViewId returns ids that do not clash with the ids aapt assigns.
        return View.generateViewId();
    }
}
