/*
 * Callback that receives the file path of a chosen picture.
 */
package app.media.core.listener;

public interface GalleryClickCallback {
    void onImageSelected(String path);
}
