package app.adapter;

import android.view.View;

import app.media.core.listener.VideoClickCallback;

import kotlin.jvm.internal.Intrinsics;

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
        // Reads the path at click time; removing items after binding can make this index stale or
        // out of range.
        Object obj = this.adapter.videoPaths.get(this.position);
        Intrinsics.checkNotNullExpressionValue(obj, "arrayList[position]");
        videoClickCallback.onVideoClick((String) obj);
    }
}
