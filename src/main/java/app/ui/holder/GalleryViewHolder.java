/*
 * Row holder that keeps the image view of a gallery row; the view is found once, when the holder
 * is created, so each bind reuses it.
 */
package app.ui.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView galleryImage;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        h.m.b.d_2.e(itemView, "itemView");
        galleryImage = itemView.findViewById(R.id.iv_my_gallery);
    }
}
