/*
 * Callback that receives an ID once a category load finishes.
 */
package app.media.core.listener;

public interface CategoryLoadCallback {
    void onLoad(int id);
}
