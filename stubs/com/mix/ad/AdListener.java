package com.mix.ad;

/**
 * Stand-in for the Mix ad SDK's ad event listener.
 */
public class AdListener {
    public void onAdClicked(AdContent adContent) {
    }
}
