package com.facebook.adx.ads;

/**
 * The callbacks the app's callers implement for the mediation views and interstitials.
 */
public interface BaseAdListener extends AdListener {
}
