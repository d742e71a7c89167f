/*
 * Opens PreviewVideoActivity for a tapped video. The value it receives is the video's ID, which it
 * passes on unchanged under the "video_id" extra.
 */
package click;

import android.app.Activity;
import android.content.Intent;

import app.media.core.listener.MvTemplateClickCallback;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

/**
 * A tap on a video of SearchActivity opens its preview.
 */
public final class VideoClickListener implements MvTemplateClickCallback {
    public final Activity activity;

    public VideoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateClick(int position) {
        // A new activity starts on every tap, so repeated taps can stack several previews.
        activity.startActivity(new Intent(activity, PreviewVideoActivity.class).putExtra("video_id", position));
    }
}
