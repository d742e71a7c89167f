package listeners;

import app.media.core.listener.MvTemplateClickCallback;

import com.almenia.musicbeats.activity.MoreVideoActivity;

/**
 * A tap on a video of MoreVideoActivity opens its preview.
 */
public final class VideoClickListener implements MvTemplateClickCallback {
    public final MoreVideoActivity activity;

    public VideoClickListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateClick(int position) {
        // The adapter position is passed on unchanged; openVideo decides which video it means.
        activity.openVideo(position);
    }
}
