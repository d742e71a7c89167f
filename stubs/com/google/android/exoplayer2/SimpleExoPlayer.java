/* Stand-in for ExoPlayer's SimpleExoPlayer: it keeps the state callers set and read; nothing is decoded. */
package com.google.android.exoplayer2;

import android.content.Context;

public class SimpleExoPlayer implements Player {
    private MediaItem mediaItem;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean released;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare() {
        if (released) {
            throw new IllegalStateException("Player is released");
        }
        // The state becomes ready at once, while the real player passes through buffering
        // asynchronously.
        playbackState = mediaItem == null ? STATE_IDLE : STATE_READY;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        stop(false);
    }

    public void stop(boolean reset) {
        playbackState = STATE_IDLE;
        if (reset) {
            mediaItem = null;
        }
    }

    public void release() {
        released = true;
        playbackState = STATE_IDLE;
    }
}
