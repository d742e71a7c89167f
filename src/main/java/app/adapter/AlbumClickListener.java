/*
 * Forwards a tap on an album row to the adapter's callback, passing only the position captured
 * when the row was bound.
 */
package app.adapter;

import android.view.View;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumAdapter albumAdapter, int i) {
        this.adapter = albumAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.albumClickListener.onAlbumClick(this.position);
    }
}
