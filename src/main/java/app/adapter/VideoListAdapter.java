/*
 * Lists video paths in a RecyclerView and loads each path with Glide into a frame view. A tap on
 * the frame goes through VideoClickListener, which passes the path at that position to the video
 * callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.FrameViewHolder;
import app.media.core.listener.VideoClickCallback;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import h.m.b.d_2;

import java.util.ArrayList;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference, and VideoClickListener reads it again at tap time.
     */
    public final ArrayList<String> videoPaths;
    public final VideoClickCallback videoClickListener;

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        d_2.e(holder, "holder");
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        // Uses the application context so the load is not tied to the activity. It caches on disk
        // and skips the memory cache.
        Glide.with(this.context.getApplicationContext()).load(this.videoPaths.get(i)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(frameViewHolder.frameView);
        // A new listener is made on each bind and captures this row's current position.
        frameViewHolder.frameView.setOnClickListener(new VideoClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_videos, viewGroup, false);
        d_2.d(inflate, "view");
        return new FrameViewHolder(inflate);
    }

    public VideoListAdapter(Context context, ArrayList<String> arrayList, VideoClickCallback videoClickCallback) {
        d_2.e(context, "context");
        d_2.e(arrayList, "arrayList");
        d_2.e(videoClickCallback, "videoClick");
        this.context = context;
        this.videoPaths = arrayList;
        this.videoClickListener = videoClickCallback;
    }
}
