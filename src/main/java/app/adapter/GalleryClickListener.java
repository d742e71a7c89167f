/*
 * Sends the path of a tapped gallery image to the adapter's callback, looking it up by the
 * position captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.media.core.listener.GalleryClickCallback;

import h.m.b.d_2;

public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public GalleryClickListener(GalleryAdapter galleryAdapter, int i) {
        this.adapter = galleryAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        GalleryClickCallback galleryClickCallback = this.adapter.galleryClickListener;
        // The lookup happens at tap time, so the list must still hold this position when the image
        // is tapped.
        Object obj = this.adapter.paths.get(this.position);
        d_2.d(obj, "arrayList[position]");
        galleryClickCallback.onImageSelected((String) obj);
    }
}
