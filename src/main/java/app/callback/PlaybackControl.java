/*
 * Contract for a player that can be started, have its volume set and be released.
 */
package app.callback;

public interface PlaybackControl {
    void release();

    void setVolume(float volume);

    void start();
}
