/*
 * Switches SearchActivity between three lists as the search text changes or a category is tapped.
 * Non-empty text and category taps each get a LiveData from a new MoreVideoViewModel's repository.
 * observe makes that LiveData the only one observed and feeds the matching adapter, and show
 * leaves exactly one list visible.
 */
package listener;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;

import app.media.core.db.model.Category;
import app.media.core.db.model.VideoRecord;

import com.almenia.musicbeats.activity.SearchActivity;

import java.util.List;

import viewmodel.MoreVideoViewModel;

/**
 * SearchActivity's lists: typed text shows the matching stored videos, an empty query shows the
 * categories, and a category tap shows that category's videos.
 */
public final class SearchListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;
    private LiveData<List<VideoRecord>> shown;

    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting takes the same path as typing.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Text that is only whitespace counts as empty and brings back the category list. The last
        // observed LiveData stays attached while its list is hidden.
        if (text.trim().isEmpty()) {
            show(activity.binding.categoryRecycler);
        } else {
            observe(new MoreVideoViewModel().repository.searchVideos(text.trim()), true);
            show(activity.binding.resultRecycler);
        }
        return true;
    }

    public void onCategoryClick(Category category) {
        observe(new MoreVideoViewModel().repository.getVideos(category.getId()), false);
        show(activity.binding.videoRecycler);
    }

    // Only the latest query's rows are shown.
    private void observe(LiveData<List<VideoRecord>> videos, boolean results) {
        // Removing the previous LiveData's observers first keeps an earlier query from overwriting
        // the newer list when its table changes.
        if (shown != null) {
            shown.removeObservers(activity);
        }
        shown = videos;
        // results picks the adapter: search matches go to resultAdapter, and a category's videos
        // go to videoAdapter.
        videos.observe(activity, list -> (results ? activity.resultAdapter : activity.videoAdapter).setVideos(list));
    }

    private void show(View list) {
        activity.binding.categoryRecycler.setVisibility(list == activity.binding.categoryRecycler ? View.VISIBLE : View.GONE);
        activity.binding.resultRecycler.setVisibility(list == activity.binding.resultRecycler ? View.VISIBLE : View.GONE);
        activity.binding.videoRecycler.setVisibility(list == activity.binding.videoRecycler ? View.VISIBLE : View.GONE);
    }
}
