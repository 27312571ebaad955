package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (ExoPlayer 2.10-2.12, not served in that API): makes
 * the MediaPlayer-backed SimpleExoPlayer stand-in.
 */
public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
