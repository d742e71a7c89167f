/*
 * Lists image paths as thumbnails in a RecyclerView. A tap on a thumbnail goes through
 * GalleryClickListener, which passes the path at that position to the gallery callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.GalleryViewHolder;
import app.media.core.listener.GalleryClickCallback;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import h.m.b.d_2;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Shared by reference with the caller. GalleryClickListener reads it again at click time, so
     * the path it reports is whatever sits at that index then.
     */
    public final ArrayList<String> paths;
    public final GalleryClickCallback galleryClickListener;

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        d_2.e(holder, "holder");
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        // Loads through the application context so the request is not tied to the activity. It
        // caches on disk but skips the memory cache.
        Glide.with(this.context.getApplicationContext()).load(this.paths.get(i)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(galleryViewHolder.galleryImage);
        // A new listener is made on each bind and ties the image to its current position.
        galleryViewHolder.galleryImage.setOnClickListener(new GalleryClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_gallery, viewGroup, false);
        d_2.d(inflate, "view");
        return new GalleryViewHolder(inflate);
    }

    public GalleryAdapter(Context context, ArrayList<String> arrayList, GalleryClickCallback galleryClickCallback) {
        d_2.e(context, "context");
        d_2.e(arrayList, "arrayList");
        d_2.e(galleryClickCallback, "onGalleryClickImage");
        this.context = context;
        this.paths = arrayList;
        this.galleryClickListener = galleryClickCallback;
    }
}
