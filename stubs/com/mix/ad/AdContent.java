package com.mix.ad;

/**
 * Stand-in for the Mix ad SDK's loaded ad. The AdManager stand-in never fills, so none is made.
 */
public abstract class AdContent {
    public abstract void setAdListener(AdListener listener);

    public abstract String getAdType();

    public abstract void destroy();
}
