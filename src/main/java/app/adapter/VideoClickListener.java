/*
 * Sends the path of a tapped video frame to the adapter's callback. It looks the path up by the
 * position captured at bind time, so the list must still hold that position when the frame is
 * tapped.
 */
package app.adapter;

import android.view.View;

import app.media.core.listener.VideoClickCallback;

import h.m.b.d_2;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoClickListener(VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VideoClickCallback videoClickCallback = this.adapter.videoClickListener;
        Object obj = this.adapter.videoPaths.get(this.position);
        d_2.d(obj, "arrayList[position]");
        videoClickCallback.onVideoClick((String) obj);
    }
}
