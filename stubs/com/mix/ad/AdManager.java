package com.mix.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mix ad SDK's AdManager: no ad network is reachable here, so no slot ever
 * fills. Loads are accepted and nothing is shown.
 */
public class AdManager {
    private static AdManager instance;

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isAdLoaded(String slot) {
        return false;
    }

    public void loadAd(Context context, String slot) {
    }

    public void preloadAd(Context context, String slot) {
    }

    /** Returns the ad placed in the container, or null when the slot has no fill. */
    public AdContent showAd(Context context, String slot, FrameLayout container, View.OnClickListener closeListener) {
        return null;
    }
}
