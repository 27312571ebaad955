/*
 * Callbacks for an ad's load, failure, open and close events.
 */
package com.facebook.adx.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdError();

    void onAdOpened();

    void onAdClosed();

}
