package com.facebook.adx.ads.wrapper;

import java.util.Locale;

/**
 * House ad layouts; the lower-case name is the ad type sent with a house ad request (as the
 * loader's default "small").
 */
public enum AdSize {
    SMALL, SIMPLE, MEDIUM, BANNER, LARGER, ICON;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
