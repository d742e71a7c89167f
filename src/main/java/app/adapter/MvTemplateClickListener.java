/*
 * Forwards a tap on a video template row to the adapter's callback with that record's id, read
 * from the record captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.media.core.db.model.VideoRecord;

public final class MvTemplateClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoRecord item;

    public MvTemplateClickListener(VideoAdapter videoAdapter, VideoRecord videoRecord) {
        this.adapter = videoAdapter;
        this.item = videoRecord;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.clickListener.onTemplateClick(this.item.getId());
    }
}
