package com.facebook.adx.ads;

/**
 * Ad formats, as tagged in the ad event logs.
 */
public enum AdsType {
    /**
     * The names appear as tags in ad event logs.
     */
    BANNER, FULL, NATIVE
}
