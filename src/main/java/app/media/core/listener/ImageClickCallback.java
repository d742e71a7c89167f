/*
 * Callback that receives a tapped picture's position together with its target width and height.
 */
package app.media.core.listener;

public interface ImageClickCallback {
    void onImageClick(int position, int width, int height);
}
