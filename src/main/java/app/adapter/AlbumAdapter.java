/*
 * Shows one row per album in a RecyclerView, each with a cover image, the album name and a click
 * handler. onCreateViewHolder inflates the album row, and onBindViewHolder fills it from the album
 * at that position. A tap goes through AlbumClickListener, which sends only the position to the
 * callback held here, so the callback must map it back to an album.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.AlbumViewHolder;
import app.media.core.listener.AlbumClickCallback;
import app.media.core.util.Album;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import h.m.b.d_2;

import java.util.ArrayList;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference and not copied, so the row count and bound data follow this list; changes
     * to it need a notify call before they show.
     */
    public final ArrayList<Album> albums;
    public final AlbumClickCallback albumClickListener;

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        d_2.e(holder, "holder");
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // Glide is tied to the application context, so the load is not bound to the activity's
        // lifecycle.
        RequestManager requestManager = Glide.with(this.context.getApplicationContext());
        ArrayList<String> arrayList = this.albums.get(i).paths;
        // The first path is the cover, so a non-null paths list must hold at least one entry or
        // get(0) throws; a null list loads a null model. Images are cached on disk and skip the
        // memory cache.
        requestManager.load(arrayList != null ? arrayList.get(0) : null).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(albumViewHolder.thumbnailView);
        TextView textView = albumViewHolder.titleView;
        d_2.d(textView, "holder.tv_title");
        textView.setText(this.albums.get(i).name);
        // A new listener is made on each bind and captures this position, so a recycled row
        // reports the album it now shows.
        albumViewHolder.albumLayout.setOnClickListener(new AlbumClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_gallery_albums, viewGroup, false);
        d_2.d(inflate, "view");
        return new AlbumViewHolder(inflate);
    }

    public AlbumAdapter(Context context, ArrayList<Album> arrayList, AlbumClickCallback albumClickCallback) {
        d_2.e(context, "context");
        d_2.e(arrayList, "arrayList");
        d_2.e(albumClickCallback, "onClickAlbum");
        this.context = context;
        this.albums = arrayList;
        this.albumClickListener = albumClickCallback;
    }
}
