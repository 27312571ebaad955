package com.facebook.adx.ads;

/**
 * Where an ad was requested from, as tagged in the ad event logs.
 */
public enum From {
    INAPP
}
