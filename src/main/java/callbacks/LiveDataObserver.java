/*
 * Forwards each new video list to the callback object, cast according to the mode. Only mode 2 is
 * handled, and it casts the callback to VideoListCallback.
 */
package callbacks;

import androidx.lifecycle.Observer;

import app.media.core.db.model.VideoRecord;

import java.util.List;

/**
 * Observes a Room query; mode 2 hands a video list to a VideoListCallback.
 */
public final class LiveDataObserver implements Observer<List<VideoRecord>> {
    public final int mode;
    public final Object callback;

    public LiveDataObserver(int mode, Object callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onChanged(List<VideoRecord> videos) {
        switch (mode) {
            case 2:
                ((VideoListCallback) callback).onVideos(videos);
                return;
            default:
                // Any other mode throws a NullPointerException on the first change.
                throw new NullPointerException();
        }
    }
}
