package app.adapter;

import android.view.View;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public ImageClickListener(ImageListAdapter imageListAdapter, int i) {
        this.adapter = imageListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Reads the size at click time, so the list must still hold this position when tapped.
        this.adapter.onImageClick.onImageClick(this.position, this.adapter.items.get(this.position).w, this.adapter.items.get(this.position).h);
        this.adapter.selectedPosition = this.position;
        // A full redraw moves the border from the old selection to the tapped one.
        this.adapter.notifyDataSetChanged();
    }
}
