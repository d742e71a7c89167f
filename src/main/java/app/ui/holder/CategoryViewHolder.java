/*
 * Row holder for a category item. It caches the title text, the card container, the icon image and
 * the view_selected_cat view found in the inflated row, so an adapter can bind each row without
 * searching the view tree again.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Final, unlike the other three views, so only those three can be reassigned after
     * construction.
     */
    public final AppCompatTextView titleView;
    public LinearLayout cardLayout;
    public ImageView iconView;
    public View selectedView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        h.m.b.d_2.e(itemView, "itemView");
        // The layout must declare txt_catagory as an AppCompatTextView, or this cast throws
        // ClassCastException.
        AppCompatTextView title = (AppCompatTextView) itemView.findViewById(R.id.txt_catagory);
        h.m.b.d_2.d(title, "itemView.txt_catagory");
        titleView = title;
        LinearLayout card = (LinearLayout) itemView.findViewById(R.id.card_home_catagory);
        h.m.b.d_2.d(card, "itemView.card_home_catagory");
        cardLayout = card;
        AppCompatImageView icon = (AppCompatImageView) itemView.findViewById(R.id.iv_category_icon);
        h.m.b.d_2.d(icon, "itemView.iv_category_icon");
        iconView = icon;
        View selected = itemView.findViewById(R.id.view_selected_cat);
        h.m.b.d_2.d(selected, "itemView.view_selected_cat");
        selectedView = selected;
    }
}
