/*
 * Handles a tap on a category row: it reports the category id, records the tapped position as
 * selected and rebinds all rows.
 */
package app.adapter;

import android.view.View;

import app.media.core.db.model.Category;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Category item;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, Category item, int i) {
        this.adapter = adapter;
        this.item = item;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.clickListener.onCategoryClick(this.item.getId());
        this.adapter.selectedPosition = this.position;
        // A full rebind is needed because the row that was selected before must also redraw to
        // hide its marker.
        this.adapter.notifyDataSetChanged();
    }
}
