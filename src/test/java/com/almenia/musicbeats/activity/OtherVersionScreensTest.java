/*
 * Robolectric tests for the category list screen and the search screen, both fed from a content
 * server that setUp starts and tearDown stops. The category test follows one flow end to end:
 * fetched videos land in the Room table and the grid, a tap opens the preview, pull-to-refresh
 * reloads without adding rows, and back finishes. The helpers read only what the screens have laid
 * out, so each check waits with AppDriver.runUntil until the asynchronous loads reach the views.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.almenia.musicbeats.roomdb.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;
import viewmodel.MoreVideoViewModel;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The database is held in a static field, so clearing it makes each test build a fresh
        // instance instead of reusing one left by an earlier test.
        AppDatabase.instance = null;
        server = AppDriver.startSyncedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the title of each row currently attached to the list, not of every adapter item, so it
     * sees all items only while they fit on screen; the lists checked here hold two.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Starts the category screen as a caller would, passing the category id and the header title
     * as intent extras.
     */
    private static MoreVideoActivity moreVideos(int categoryId, String title) {
        Intent intent = new Intent().putExtra("category_id", categoryId).putExtra("category_title", title);
        return Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
    }

    private static int storedVideos() throws Exception {
        // Counts rows straight from the table so the refresh check below can compare the stored
        // total before and after.
        try (android.database.Cursor cursor = AppDatabase.instance.query("SELECT COUNT(*) FROM mv_video", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void moreVideosFetchesTheCategoryIntoRoomAndShowsIt() throws Exception {
        MoreVideoActivity activity = moreVideos(1, "Birthday");
        assertEquals("Birthday", activity.binding.titleText.getText().toString());
        RecyclerView grid = activity.binding.recyclerView;
        // The category grid lays videos out two per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(AppDriver.runUntil(() -> titles(grid).size() == 2, 10_000));
        assertEquals(List.of("Happy Birthday", "Birthday Wishes"), titles(grid));
        assertFalse(activity.binding.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
        AppDatabase database = AppDatabase.instance;
        // A view model built later must reuse the same static database rather than open a second
        // one.
        new MoreVideoViewModel().getVideoDao();
        assertSame(database, AppDatabase.instance);

        grid.getChildAt(1).findViewById(R.id.btn_video).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The second row is video 11, and that id is what the preview screen receives.
        assertEquals(11, preview.getIntExtra("video_id", 0));

        int stored = storedVideos();
        // A pull must start the refresh indicator at once and stop it after the reload; the row
        // count must not change, so reloading the same category replaces rows rather than
        // appending them.
        AppDriver.pullToRefresh(activity.binding.swipeRefresh);
        assertTrue(activity.binding.swipeRefresh.isRefreshing());
        assertTrue(AppDriver.runUntil(() -> !activity.binding.swipeRefresh.isRefreshing(), 10_000));
        // With a condition that is never true, this call can only end at its timeout, letting late
        // work run for about half a second before the count is compared.
        AppDriver.runUntil(() -> false, 500);
        assertEquals(stored, storedVideos());
        assertEquals(List.of("Happy Birthday", "Birthday Wishes"), titles(grid));

        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCategoryShowsTheEmptyText() {
        // Category 99 returns nothing, so the screen must end with the empty text shown and no
        // items.
        MoreVideoActivity activity = moreVideos(99, "Nothing");
        assertTrue(AppDriver.runUntil(() -> activity.binding.emptyText.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(0, activity.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsEnabledVideosByPartOfTheTitleAndListsCategories() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The category list loads as soon as the screen opens, before any query is typed, and
        // three categories come back.
        assertTrue(AppDriver.runUntil(() -> activity.categoryAdapter.getItemCount() == 3, 10_000));

        // The query birth is only part of each title, so partial matching is required; the first
        // hit carries video id 10.
        activity.binding.searchView.setQuery("birth", false);
        assertTrue(AppDriver.runUntil(() -> activity.resultAdapter.getItemCount() == 2, 10_000));
        assertEquals(View.VISIBLE, activity.binding.resultRecycler.getVisibility());
        assertEquals(List.of("Happy Birthday", "Birthday Wishes"), titles(activity.binding.resultRecycler));
        activity.binding.resultRecycler.getChildAt(0).findViewById(R.id.btn_video).performClick();
        assertEquals(10, shadowOf(activity).getNextStartedActivity().getIntExtra("video_id", 0));

        activity.binding.searchView.setQuery("Draft", false);
        // The wait's result is ignored and the count asserted afterwards, so a timeout still fails
        // on the actual value.
        AppDriver.runUntil(() -> activity.resultAdapter.getItemCount() == 0, 10_000);
        assertEquals(0, activity.resultAdapter.getItemCount());

        // Clearing the query brings back the category list; tapping its first entry, Love, swaps
        // it for that category's two videos.
        activity.binding.searchView.setQuery("", false);
        assertEquals(View.VISIBLE, activity.binding.categoryRecycler.getVisibility());
        AppDriver.runUntil(() -> activity.binding.categoryRecycler.getChildCount() == 3, 5_000);
        assertEquals("Love", ((TextView) activity.binding.categoryRecycler.getChildAt(0).findViewById(R.id.txt_catagory)).getText().toString());
        activity.binding.categoryRecycler.getChildAt(0).findViewById(R.id.card_home_catagory).performClick();
        assertTrue(AppDriver.runUntil(() -> activity.videoAdapter.getItemCount() == 2, 10_000));
        assertEquals(View.VISIBLE, activity.binding.videoRecycler.getVisibility());
        assertEquals(View.GONE, activity.binding.categoryRecycler.getVisibility());

        activity.binding.imageBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
