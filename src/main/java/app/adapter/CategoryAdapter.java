/*
 * Binds categories from a live Realm collection into rows with an icon, a title and a selection
 * marker. On the first bind it reports one category id to the load callback, once per adapter.
 * Taps go through CategoryClickListener, which reports the id, moves selectedPosition and rebinds
 * every row so that only the selected row shows its marker.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.core.db.model.Category;
import app.ui.holder.CategoryViewHolder;
import app.media.core.listener.CategoryClickCallback;
import app.media.core.listener.CategoryLoadCallback;
import app.media.core.ads.AdManager;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;

import io.realm.RealmRecyclerViewAdapter;

import h.m.b.d_2;

import io.realm.OrderedRealmCollection;

public final class CategoryAdapter extends RealmRecyclerViewAdapter {
    public final Context context;
    public final CategoryClickCallback clickListener;
    public final CategoryLoadCallback loadNewListener;
    /**
     * Set on the first bind so the load callback fires once per adapter instance, not again on
     * later binds or scrolls.
     */
    public boolean initialized;
    /**
     * Defaults to 0, so the row at position 0 shows as selected until a tap moves the selection.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        d_2.e(holder, "holder");
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category category = (Category) getItem(i);
        // The load callback gets the id of whichever item is bound first, usually the one at
        // position 0.
        if (!this.initialized) {
            Log.e("--------", "----------items?.ID----------" + (category == null ? null : Integer.valueOf(category.getId())) + "------" + (category == null ? null : category.getTitle()));
            this.loadNewListener.onLoad(category.getId());
            this.initialized = true;
        }
        // The image URL is imageVideoUrl plus the stored image path; a null category yields the literal
        // text "null" appended.
        Glide.with(this.context).load(AdManager.imageVideoUrl + (category == null ? null : category.getThumbnail())).into(categoryViewHolder.iconView);
        categoryViewHolder.titleView.setText(category == null ? null : category.getTitle());
        categoryViewHolder.cardLayout.setOnClickListener(new CategoryClickListener(this, category, i));
        (this.selectedPosition == i ? categoryViewHolder.selectedView : categoryViewHolder.selectedView).setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
        // The title colour is set to white on every bind, whether or not the row is selected.
        categoryViewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_catagory, viewGroup, false);
        d_2.d(inflate, "view");
        return new CategoryViewHolder(inflate);
    }

    public CategoryAdapter(Context context, OrderedRealmCollection<Category> orderedRealmCollection, boolean autoUpdate, CategoryClickCallback categoryClickCallback, CategoryLoadCallback categoryLoadCallback) {
        // autoUpdate goes to the Realm base adapter, which supplies getItem and the item count
        // from this collection.
        super(orderedRealmCollection, autoUpdate);
        d_2.e(context, "context");
        d_2.e(orderedRealmCollection, "data");
        d_2.e(categoryClickCallback, "recyclerClick");
        d_2.e(categoryLoadCallback, "onLoadNew");
        this.context = context;
        this.clickListener = categoryClickCallback;
        this.loadNewListener = categoryLoadCallback;
    }
}
