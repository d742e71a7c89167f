/*
 * Shows video rows, each with a thumbnail and a title, and turns a tap into a callback carrying
 * the video's ID. setVideos replaces the whole list. RecyclerView reads rows back through
 * getItemCount and onBindViewHolder, and thumbnails resolve against the shared
 * AdManager.imageVideoUrl base.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.core.ads.AdManager;
import app.media.core.db.model.VideoRecord;
import app.media.core.listener.MvTemplateClickCallback;
import app.ui.holder.VideoViewHolder;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos from the Room database (thumbnail and title); a tap reports the video's id.
 */
public final class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    public final Activity activity;
    public final MvTemplateClickCallback clickListener;
    public final List<VideoRecord> videos = new ArrayList<>();

    public VideoListAdapter(Activity activity, MvTemplateClickCallback clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list stay
     * invisible until the next call. An empty list empties the screen.
     */
    public void setVideos(List<VideoRecord> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoRecord video = videos.get(position);
        // Glide.with(activity) ties these loads to the activity's lifecycle. The URL is the base
        // plus the thumbnail path, concatenated with no separator added.
        Glide.with(activity).load(AdManager.imageVideoUrl + video.getThumbnail()).into(holder.thumbView);
        holder.titleView.setText(video.getTitle());
        // Hidden on every bind, because recycled holders may still show it from an earlier row.
        holder.newTagView.setVisibility(View.GONE);
        // Sends the record's database ID rather than the row index. VideoClickListener forwards
        // that value as the "video_id" extra.
        holder.videoLayout.setOnClickListener(view -> clickListener.onTemplateClick(video.getId()));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
