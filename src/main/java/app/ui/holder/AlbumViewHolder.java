/*
 * Row holder for an album list item. It looks up the thumbnail image, the title text and the
 * container layout once, at construction, so an adapter can bind them without searching the views
 * again.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public TextView titleView;
    public LinearLayout albumLayout;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        h.m.b.d_2.e(itemView, "itemView");
        this.thumbnailView = (ImageView) itemView.findViewById(R.id.ivAlbum);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        TextView countView = (TextView) itemView.findViewById(R.id.tv_count);
        this.albumLayout = (LinearLayout) itemView.findViewById(R.id.llAlbum);
    }
}
