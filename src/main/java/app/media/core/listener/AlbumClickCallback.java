/*
 * Callback that receives the position of a tapped album.
 */
package app.media.core.listener;

public interface AlbumClickCallback {
    void onAlbumClick(int position);
}
