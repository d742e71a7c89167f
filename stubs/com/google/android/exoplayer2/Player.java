/* Stand-in for ExoPlayer's Player (a renderer is not rebuilt): the constants the callers use. */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;
}
