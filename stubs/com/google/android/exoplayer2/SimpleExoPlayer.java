package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer 2.10-2.12, not served in that API): a small
 * working player that hands on to android.media.MediaPlayer. States and errors reach the
 * listeners on the main thread, as ExoPlayer delivers them.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs = -1;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            report(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> report(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
    }

    public void prepare(MediaSource mediaSource) {
        try {
            // Any source but an ExtractorMediaSource fails through onPlayerError here, while
            // ExoPlayer plays any MediaSource.
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).uri);
            report(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // ExoPlayer reports a source it can't open later, through onPlayerError.
            handler.post(() -> fail(e));
        }
    }

    public void setVideoSurface(Surface surface) {
        mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
    }

    /**
     * Positions are cast to int, so they wrap past Integer.MAX_VALUE ms; ExoPlayer keeps the long.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        mediaPlayer.release();
    }

    private void report(int state) {
        for (EventListener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    private void fail(Exception cause) {
        prepared = false;
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
