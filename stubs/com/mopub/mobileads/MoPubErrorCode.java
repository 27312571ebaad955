package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes: only the no-fill answer its interstitial stand-in gives.
 */
public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
