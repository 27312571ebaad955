package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player (ExoPlayer 2.12, not served in that API): the playback states
 * and the listener a SimpleExoPlayer reports to.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
