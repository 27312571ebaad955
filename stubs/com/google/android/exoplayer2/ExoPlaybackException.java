package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer 2.10-2.12, not served in that API):
 * the error a player reports to its listeners when the media can't be played.
 */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
