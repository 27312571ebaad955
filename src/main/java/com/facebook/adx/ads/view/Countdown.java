package com.facebook.adx.ads.view;

/**
 * A full-screen ad layout whose close button appears after a countdown.
 */
public interface Countdown {
    void startCountdown();
}
