/*
 * Callback for a tapped template. VideoListAdapter passes the video's ID.
 */
package app.media.core.listener;

public interface MvTemplateClickCallback {
    void onTemplateClick(int position);
}
