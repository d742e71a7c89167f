/*
 * Shows category rows that each hold a Glide-loaded thumbnail and a title, and sends taps to the
 * SearchListener. The screen pushes a full list through setCategories. RecyclerView then pulls
 * rows through getItemCount and onBindViewHolder, so the adapter's own list is the single source
 * for both.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.core.ads.AdManager;
import app.media.core.db.model.Category;
import app.ui.holder.CategoryViewHolder;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import listener.SearchListener;

/**
 * Categories from the Room database for SearchActivity; a tap shows that category's videos.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final SearchListener searchListener;
    public final List<Category> categories = new ArrayList<>();

    public CategoryAdapter(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown until the next call. An empty list clears every row, and notifyDataSetChanged
     * redraws all of them.
     */
    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catagory, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        // The URL is plain string concatenation: a base of "media/" and a thumbnail of "c1.png"
        // give "media/c1.png", so the base and the stored paths must agree on separators.
        Glide.with(holder.iconView).load(AdManager.imageVideoUrl + category.getThumbnail()).into(holder.iconView);
        holder.titleView.setText(category.getTitle());
        // Reset on every bind, because recycled holders can still carry the visibility an earlier
        // row left on them.
        holder.selectedView.setVisibility(View.GONE);
        // The lambda captures this row's Category, so a tap reports the item bound here rather
        // than whatever position the row moves to later.
        holder.cardLayout.setOnClickListener(view -> searchListener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
