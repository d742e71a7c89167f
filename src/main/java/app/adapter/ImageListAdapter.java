/*
 * Shows image items as a selectable strip. Each row loads an image path and draws a highlighted
 * border on the selected position and a normal border on the others. A tap goes through
 * ImageClickListener, which passes the position and the item's w and h to the callback, moves
 * selectedPosition and rebinds every row so the highlighted border moves with it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.shared.model.ImageItem;
import app.media.core.listener.ImageClickCallback;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;

import h.m.b.d_2;

import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Stored by reference after an unchecked cast from the wildcard list. The adapter only reads
     * from it.
     */
    public final List<ImageItem> items;
    public final ImageClickCallback onImageClick;
    /**
     * Made once from the constructor's context and reused each time a row is inflated.
     */
    public final LayoutInflater inflater;
    /**
     * Starts at the index passed to the constructor, so a caller can preselect an image. An index
     * outside the list leaves no row highlighted.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        d_2.e(holder, "holder");
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Glide.with(this.context).load(this.items.get(i).path).into(imageViewHolder.imageView);
        imageViewHolder.imageView.setOnClickListener(new ImageClickListener(this, i));
        (this.selectedPosition == i ? imageViewHolder.container : imageViewHolder.container).setBackgroundResource(this.selectedPosition == i ? R.drawable.border_image : R.drawable.border_image_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.item_image_list, viewGroup, false);
        d_2.d(inflate, "mLayoutInflater.inflate(\u2026      false\n            )");
        return new ImageViewHolder(inflate);
    }

    public ImageListAdapter(Context context, List<? extends ImageItem> list, ImageClickCallback imageClickCallback, int i) {
        d_2.e(context, "context");
        d_2.e(list, "arrayList");
        d_2.e(imageClickCallback, "onImageClick");
        this.context = context;
        this.items = (List<ImageItem>) list;
        this.onImageClick = imageClickCallback;
        this.selectedPosition = i;
        LayoutInflater from = LayoutInflater.from(context);
        d_2.d(from, "LayoutInflater.from(context)");
        this.inflater = from;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout container;

        /**
         * Finds the image and its wrapping layout once per holder, so binds do not repeat the view
         * search.
         */
        public ImageViewHolder(View view) {
            super(view);
            d_2.e(view, "view");
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_gallery);
            d_2.d(imageView, "view.iv_gallery");
            this.imageView = imageView;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_imagelist);
            d_2.d(linearLayout, "view.layout_imagelist");
            this.container = linearLayout;
        }
    }
}
