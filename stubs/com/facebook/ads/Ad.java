package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad handle (the SDK is not served here).
 */
public interface Ad {
}
