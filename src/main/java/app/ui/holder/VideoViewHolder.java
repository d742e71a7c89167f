/*
 * Row holder for a video list item. The constructor finds the thumbnail image, the tagNew image,
 * the title text and the btn_video layout once and keeps them in final fields for the adapter to
 * bind.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView newTagView;
    public final ImageView thumbView;
    public final TextView titleView;
    public final RelativeLayout videoLayout;

    public VideoViewHolder(View itemView) {
        super(itemView);
        h.m.b.d_2.e(itemView, "itemView");
        // These casts require the layout to declare each id with a matching widget type; any other
        // type makes the constructor throw ClassCastException.
        AppCompatImageView thumb = (AppCompatImageView) itemView.findViewById(R.id.iv_video);
        h.m.b.d_2.d(thumb, "itemView.iv_video");
        thumbView = thumb;
        ImageView newTag = (ImageView) itemView.findViewById(R.id.tagNew);
        h.m.b.d_2.d(newTag, "itemView.tagNew");
        newTagView = newTag;
        AppCompatTextView title = (AppCompatTextView) itemView.findViewById(R.id.txt_title);
        h.m.b.d_2.d(title, "itemView.txt_title");
        titleView = title;
        AppCompatTextView useButton = (AppCompatTextView) itemView.findViewById(R.id.txt_use);
        h.m.b.d_2.d(useButton, "itemView.txt_use");
        LinearLayout adContainer = (LinearLayout) itemView.findViewById(R.id.layout_ads_container);
        h.m.b.d_2.d(adContainer, "itemView.layout_ads_container");
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.btn_video);
        h.m.b.d_2.d(layout, "itemView.btn_video");
        videoLayout = layout;
    }
}
