package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DataSource (ExoPlayer 2.10-2.12, not served in that API); MediaPlayer
 * reads the media itself, so only the factory type is kept.
 */
public interface DataSource {
    interface Factory {
    }
}
