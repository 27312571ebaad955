package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (ExoPlayer 2.10-2.12, not served in that
 * API): MediaPlayer opens local and network media itself.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Both arguments are ignored here; ExoPlayer's factory sends the user agent with HTTP
     * requests.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
