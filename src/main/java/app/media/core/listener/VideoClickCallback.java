/*
 * Callback that receives the path of a tapped video.
 */
package app.media.core.listener;

public interface VideoClickCallback {
    void onVideoClick(String path);
}
