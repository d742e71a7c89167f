/*
 * Callback that receives the ID of a tapped category.
 */
package app.media.core.listener;

public interface CategoryClickCallback {
    void onCategoryClick(int categoryId);
}
