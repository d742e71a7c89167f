/*
 * Robolectric tests for MainActivity's home screen, run against a ContentServer that serves copies
 * of the stub data, which is synced into Realm before each test. They check the category order and
 * selection marker, the templates of the selected category, pull to refresh, Realm set-up when the
 * app has not done it, the preview launch with and without an interstitial ad, and the new tag on
 * recent templates. home() builds the activity and waits until the template list has rows, so most
 * tests start from a filled screen.
 */
package app.mvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.VideoAdapter;
import app.base.core.database.transaction.VideoRealmInsert;
import app.media.core.ads.AdManager;
import app.media.core.db.model.VideoRecord;
import app.ui.holder.VideoViewHolder;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.almenia.musicbeats.activity.MainActivity;
import com.almenia.musicbeats.activity.PreviewVideoActivity;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ContentServer server;
    private Path data;

    @Before
    public void setUp() throws Exception {
        // The data goes to a temp dir so tests may rewrite videos.json without touching the stub
        // files.
        data = Files.createTempDirectory("server");
        for (String name : new String[]{"categories.json", "videos.json"}) {
            Files.copy(Paths.get("stubs/server/data", name), data.resolve(name));
        }
        server = ContentServer.start(data);
        // Content reaches Realm before any activity starts, and the ad is cleared so each test
        // starts with none loaded.
        AppDriver.syncContent(server);
        AdManager.interstitialAd = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the given TextView from each child the RecyclerView has laid out, so only rows
     * attached as views are listed.
     */
    private static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return titles;
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // Waits up to 10 seconds for the first template rows.
        assertTrue(AppDriver.runUntil(() -> videos.getChildCount() > 0, 10_000));
        return activity;
    }

    @Test
    public void homeShowsEnabledCategoriesByPositionAndTheFirstOnesTemplates() {
        MainActivity activity = home();
        RecyclerView categories = activity.findViewById(R.id.rv_catagory);
        // Only three of the synced categories appear, in this order.
        assertEquals(List.of("Love", "Birthday", "Travel"), titles(categories, R.id.txt_catagory));
        // The marker starts on the first category only.
        assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.view_selected_cat).getVisibility());
        assertEquals(View.GONE, categories.getChildAt(1).findViewById(R.id.view_selected_cat).getVisibility());
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        assertEquals(List.of("Sweet Heart", "Love Story"), titles(videos, R.id.txt_title));
        // With this stub data, only the first of the two templates carries the new tag.
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.tagNew).getVisibility());
        assertEquals(View.GONE, videos.getChildAt(1).findViewById(R.id.tagNew).getVisibility());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void homeInitializesRealmWhenTheAppHadNot() throws Exception {
        // Realm as it stands when the app start could not initialize it.
        java.lang.reflect.Field storePath = Realm.class.getDeclaredField("storePath");
        storePath.setAccessible(true);
        // Setting Realm's static storePath to null makes Realm look uninitialized, so the activity
        // has to initialize it before the list can fill.
        storePath.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Synced after the activity starts, so the list must pick up rows written to the Realm the
        // activity set up.
        AppDriver.syncContent(server);
        RecyclerView categories = activity.findViewById(R.id.rv_catagory);
        assertTrue(AppDriver.runUntil(() -> categories.getChildCount() == 3, 10_000));
    }

    @Test
    public void categoryTapMovesTheMarkerAndShowsItsEnabledTemplates() {
        MainActivity activity = home();
        RecyclerView categories = activity.findViewById(R.id.rv_catagory);
        categories.getChildAt(1).findViewById(R.id.card_home_catagory).performClick();
        // The tap's effects are posted, so the main looper runs before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, categories.getChildAt(0).findViewById(R.id.view_selected_cat).getVisibility());
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.view_selected_cat).getVisibility());
        // Birthday is the second category, so its enabled templates replace Love's.
        assertEquals(List.of("Happy Birthday", "Birthday Wishes"), titles(activity.findViewById(R.id.rv_video), R.id.txt_title));
    }

    @Test
    public void pullToRefreshRunsVideoJobAgain() throws Exception {
        MainActivity activity = home();
        String renamed = new String(Files.readAllBytes(data.resolve("videos.json"))).replace("Sweet Heart", "Sweetest Heart");
        Files.write(data.resolve("videos.json"), renamed.getBytes());
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        AppDriver.pullToRefresh(refresh);
        // The refresh indicator is already off right after the pull, before the list shows the
        // rename.
        assertFalse(refresh.isRefreshing());
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // The renamed title appears once the rerun VideoJob rewrites the row.
        assertTrue(AppDriver.runUntil(() -> titles(videos, R.id.txt_title).contains("Sweetest Heart"), 10_000));
    }

    @Test
    public void templateTapWithoutAnAdOpensThePreviewAtOnce() {
        MainActivity activity = home();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // Cleared again in case an ad loaded during home().
        AdManager.interstitialAd = null;
        videos.getChildAt(1).findViewById(R.id.btn_video).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), started.getComponent().getClassName());
        // The second row is video 13.
        assertEquals(13, started.getIntExtra("video_id", 0));
    }

    @Test
    public void templateTapWithAnAdOpensThePreviewAfterItIsDismissed() {
        MainActivity activity = home();
        // Waits up to 2 seconds for an interstitial to load.
        assertTrue(AppDriver.runUntil(() -> AdManager.interstitialAd != null, 2_000));
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        shadowOf(activity).clearNextStartedActivities();
        videos.getChildAt(0).findViewById(R.id.btn_video).performClick();
        // No activity has started yet right after the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Once the main looper has run, the preview for the first row, video 12, has started.
        assertEquals(12, started.getIntExtra("video_id", 0));
        // interstitialAd is set again within 2 seconds after the shown ad.
        assertTrue(AppDriver.runUntil(() -> AdManager.interstitialAd != null, 2_000));
    }

    @Test
    public void newTagShowsForTemplatesUnderTwoDaysOldAndNotForAnUnparsableDate() {
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        // One template for each age from 36 to 60 hours, 25 in all, with id 100 plus the hours, so
        // 36 hours gives id 136.
        for (int hours = 36; hours <= 60; hours++) {
            realm.executeTransaction(new VideoRealmInsert(template(100 + hours, hours, stored.format(new Date(now - hours * 3600_000L)))));
        }
        // Id 99 gets a created-at text that the stored format can't parse.
        realm.executeTransaction(new VideoRealmInsert(template(99, 0, "12/05/2026")));
        RecyclerView videos = home().findViewById(R.id.rv_video);
        VideoAdapter adapter = (VideoAdapter) videos.getAdapter();
        // The 25 aged templates, id 99 and the two stub templates of this category make 28.
        assertEquals(28, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VideoRecord record = (VideoRecord) adapter.getItem(i);
            // The stub templates have ids below 99 and are skipped.
            if (record.getId() < 99) {
                continue;
            }
            // A fresh holder for each item, bound directly without layout, so every item is
            // checked even if it is not on screen.
            VideoViewHolder holder = (VideoViewHolder) adapter.createViewHolder(videos, 0);
            adapter.bindViewHolder(holder, i);
            int hours = record.getId() - 100;
            // Recent means 36 to 47 hours old, ids 136 to 147. Templates 48 hours or older and the
            // unparsable id 99 expect no tag.
            boolean recent = record.getId() >= 136 && hours < 48;
            assertEquals(record.getCreatedAt(), recent ? View.VISIBLE : View.GONE, holder.newTagView.getVisibility());
        }
    }

    /**
     * Every template goes into category 2, the one the home screen selects first, enabled, with
     * the position the caller gives.
     */
    private static VideoRecord template(int id, int position, String createdAt) {
        VideoRecord record = new VideoRecord();
        record.setId(id);
        record.setCategoryId(2);
        record.setEnable(1);
        record.setPosition(position);
        record.setCreatedAt(createdAt);
        return record;
    }
}
