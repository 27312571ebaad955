package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's MediaSource (ExoPlayer 2.10-2.12, not served in that API): the media a
 * SimpleExoPlayer is prepared with.
 */
public interface MediaSource {
}
