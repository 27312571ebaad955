package com.facebook.adx.ads.view;

/**
 * An ad layout that takes a background gradient from the ad's colours.
 */
public interface GradientBackground {
    void setBackgroundGradient(int color1, int color2);
}
