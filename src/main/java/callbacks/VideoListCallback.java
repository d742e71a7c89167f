package callbacks;

import android.view.View;

import app.media.core.db.model.VideoRecord;

import com.almenia.musicbeats.activity.MoreVideoActivity;

import java.util.List;

/**
 * Receives a category's videos; mode 0 shows them on MoreVideoActivity, with the empty text when there
 * are none, and stops the refresh spinner.
 */
public final class VideoListCallback {
    public final int mode;
    public final Object owner;

    public VideoListCallback(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    public void onVideos(List<VideoRecord> videos) {
        switch (mode) {
            case 0: {
                // In mode 0 the owner must be a MoreVideoActivity; every other mode throws
                // NullPointerException.
                MoreVideoActivity activity = (MoreVideoActivity) owner;
                activity.adapter.setVideos(videos);
                // The empty text shows exactly when the list has no videos.
                activity.binding.emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                // The spinner stops after every delivery, including an empty one.
                activity.binding.swipeRefresh.setRefreshing(false);
                return;
            }
            default:
                throw new NullPointerException();
        }
    }
}
