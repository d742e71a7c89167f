/*
 * Robolectric tests for syncing content from a local ContentServer into Realm through the category
 * and video jobs and the remote-config listener. Each test points AdManager's URLs at the server
 * paths it needs. It then waits with AppDriver.runUntil until Realm holds the expected row counts
 * or the timeout passes. The tests cover the full chain from the splash screen, how the config's
 * live value affects the chain, a failed download, Realm closing, a partial parse and a rerun that
 * updates rows by id.
 */
package app.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.media.core.ads.AdManager;
import app.media.core.db.model.Category;
import app.media.core.db.model.VideoRecord;
import app.media.core.helper.AdHelper;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.activity.SplashScreenActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The URLs are blanked so a test only reaches the endpoints it sets itself.
        AdManager.categoryUrl = "";
        AdManager.videoUrl = "";
        AdManager.imageVideoUrl = "";
    }

    @After
    public void tearDown() {
        // Waits up to 10 seconds for queued jobs to finish, so none reaches the server after it
        // stops.
        AppDriver.runUntil(() -> MyApp.getInstance().getJobManager().count() == 0, 10_000);
        server.stop();
    }

    private static List<Integer> ids(Class<?> model) {
        List<Integer> ids = new ArrayList<>();
        // Sorted by ID so comparisons with lists such as 1, 2, 3, 4 don't depend on insert order.
        // A row that is not a Category is cast to VideoRecord.
        for (Object row : Realm.getDefaultInstance().where(model).sort("ID", io.realm.Sort.ASCENDING).findAll()) {
            ids.add(row instanceof Category ? ((Category) row).getId() : ((VideoRecord) row).getId());
        }
        return ids;
    }

    private static boolean synced(int categories, int videos) {
        return ids(Category.class).size() == categories && ids(VideoRecord.class).size() == videos;
    }

    /** Fetches the given remote config and hands it to the listener, as RemoteConfigJob does. */
    private static void fetchConfig(String appData) throws Exception {
        File config = File.createTempFile("config", ".json");
        // Writes {"app_data": appData} to a temp file and points the remote config's fetch URL at
        // it, so each test controls the config text.
        Files.write(config.toPath(), new org.json.JSONObject().put("app_data", appData).toString().getBytes());
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, config.toURI().toString());
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        AppDriver.runUntil(fetch::isComplete, 5_000);
        // The listener is called directly on the completed task, so its effect on AdManager and
        // the job queue is visible as soon as this returns.
        new RemoteConfigFetchListener<>(FirebaseRemoteConfig.getInstance()).onComplete(fetch);
    }

    @Test
    public void splashRunsTheWholeChainIntoRealm() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits up to 20 seconds for 4 categories and 7 videos.
        assertTrue(AppDriver.runUntil(() -> synced(4, 7), 20_000));
        assertEquals(List.of(1, 2, 3, 4), ids(Category.class));
        assertEquals(List.of(10, 11, 12, 13, 14, 15, 16), ids(VideoRecord.class));
        // The chain sets the image base URL from the server, even though setUp blanked it.
        assertEquals(server.url() + "/files/", AdManager.imageVideoUrl);
        VideoRecord video = video(10);
        assertEquals("Happy Birthday", video.getTitle());
        assertEquals("zips/birthday.zip", video.getZipUrl());
        assertEquals("Love", Realm.getDefaultInstance().where(Category.class).equalTo("ID", 2).findFirst().getTitle());
        splash.finish();
    }

    @Test
    public void configWithoutLiveKeepsTheUrlsAndStillSyncs() throws Exception {
        AdManager.categoryUrl = server.url() + "/api/categories";
        AdManager.videoUrl = server.url() + "/api/videos";
        // A config with no live key leaves both URLs as set above.
        fetchConfig("{}");
        assertEquals(server.url() + "/api/categories", AdManager.categoryUrl);
        assertTrue(AppDriver.runUntil(() -> synced(4, 7), 20_000));
    }

    @Test
    public void emptyLiveStopsTheChain() throws Exception {
        AdManager.categoryUrl = server.url() + "/api/categories";
        fetchConfig("{\"live\":[]}");
        // An empty live list queues no job at all. Waiting half a second then confirms that
        // nothing reached Realm.
        assertEquals(0, MyApp.getInstance().getJobManager().count());
        AppDriver.runUntil(() -> false, 500);
        assertTrue(synced(0, 0));
    }

    @Test
    public void failedCategoryDownloadStillRunsVideoJob() {
        AdManager.categoryUrl = server.url() + "/api/missing";
        AdManager.videoUrl = server.url() + "/api/videos";
        MyApp.getInstance().getJobManager().addJobInBackground(new CategoryJob());
        // The missing endpoint makes the category download fail, yet the video job still stores
        // all 7 videos.
        assertTrue(AppDriver.runUntil(() -> synced(0, 7), 20_000));
    }

    @Test
    public void jobsCloseTheirRealmWhenDone() {
        AdManager.videoUrl = server.url() + "/api/videos";
        VideoJob videos = new VideoJob();
        videos.onRun();
        // Realm throws IllegalStateException on a query through a closed instance, which shows
        // that onRun closed it.
        assertThrows(IllegalStateException.class, () -> videos.realm.where(VideoRecord.class));
        CategoryJob categories = new CategoryJob();
        categories.onRun();
        assertThrows(IllegalStateException.class, () -> categories.realm.where(Category.class));
    }

    @Test
    public void gapInTheKeysKeepsTheItemsBeforeIt() {
        String item = "{\"id\":%d,\"title\":\"t\",\"thumbnail\":\"x.png\",\"position\":1,\"enable\":1,\"is_free\":1,"
                + "\"created_at\":\"2026-01-01 10:00:00\",\"updated_at\":\"2026-01-01 10:00:00\"}";
        // The keys are 0, 1 and 3, so the length is 3 and the loop asks for "2" and throws.
        String result = "{\"result\":{\"0\":" + String.format(item, 5) + ",\"1\":" + String.format(item, 6)
                + ",\"3\":" + String.format(item, 8) + "}}";
        try {
            new CategoryJob().saveCategories(Realm.getDefaultInstance(), result);
            // AssertionError is not a JSONException, so it escapes the catch and fails the test if
            // no exception was thrown.
            throw new AssertionError("a missing key ends the loop with a JSONException");
        } catch (JSONException expected) {
            // The items parsed before the gap, ids 5 and 6, are already stored.
            assertEquals(List.of(5, 6), ids(Category.class));
        }
    }

    @Test
    public void rerunningVideoJobUpdatesRowsInsteadOfAddingThem() throws Exception {
        Path data = Files.createTempDirectory("server");
        // Works on a private copy of the stub data, so editing it leaves the shared stub file
        // untouched.
        Files.copy(Paths.get("stubs/server/data/videos.json"), data.resolve("videos.json"));
        ContentServer copy = ContentServer.start(data);
        AdManager.videoUrl = copy.url() + "/api/videos";
        MyApp.getInstance().getJobManager().addJobInBackground(new VideoJob());
        assertTrue(AppDriver.runUntil(() -> synced(0, 7), 20_000));

        String renamed = new String(Files.readAllBytes(data.resolve("videos.json"))).replace("Happy Birthday", "Happy Birthday 2");
        Files.write(data.resolve("videos.json"), renamed.getBytes());
        MyApp.getInstance().getJobManager().addJobInBackground(new VideoJob());
        assertTrue(AppDriver.runUntil(() -> "Happy Birthday 2".equals(video(10).getTitle()), 20_000));
        // Still 7 rows, because the second run matched the ids and updated the titles instead of
        // inserting new rows.
        assertEquals(7, ids(VideoRecord.class).size());
        copy.stop();
    }

    /** The record the app's screens read for a video id. */
    private static VideoRecord video(int id) {
        return AdHelper.getVideoRecord(Realm.getDefaultInstance(), id);
    }
}
