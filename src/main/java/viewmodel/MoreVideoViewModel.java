/*
 * Fetches categories and videos from the content server with OkHttp and stores them in Room
 * through VideoDao, whose LiveData the screens observe. post sends a form POST asynchronously,
 * unwraps the result object and passes it to a handler. The handler parses it with categories or
 * videos and writes the rows through repository. The database is one process-wide AppDatabase,
 * built on first use and shared by every instance.
 */
package viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import app.media.core.ads.AdManager;
import app.media.core.db.model.Category;
import app.media.core.db.model.VideoRecord;

import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.roomdb.AppDatabase;

import dao.VideoDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Room side of the more-videos and search screens: the stored lists (repository) and their fetch
 * from the content server, in the same {"result": {"0": {...}}} shape the Realm jobs read.
 */
public final class MoreVideoViewModel extends ViewModel {
    /**
     * One static client shared by every instance, so connections are pooled across view models.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Set when the view model is constructed, which builds the database first if none exists yet.
     */
    public final VideoDao repository = getVideoDao();

    public VideoDao getVideoDao() {
        // Locking on the class lets only one thread build the database. instance is read again
        // after the block.
        synchronized (AppDatabase.class) {
            if (AppDatabase.instance == null) {
                AppDatabase.instance = Room.databaseBuilder(MyApp.getInstance().getApplicationContext(), AppDatabase.class, "mv_videos.db").build();
            }
        }
        return AppDatabase.instance.getVideoDao();
    }

    /** Stores one page of a category's videos from AdManager.videoCategoryUrl. */
    public void fetchVideos(int categoryId, int page) {
        RequestBody body = new FormBody.Builder().add("category_id", String.valueOf(categoryId)).add("page", String.valueOf(page)).build();
        // The handler runs on OkHttp's callback thread, which satisfies the main-thread check in
        // VideoDao.write.
        post(AdManager.videoCategoryUrl, body, result -> repository.insertVideos(videos(result)));
    }

    /** Stores the categories and all videos, for searching. */
    public void fetchAll() {
        RequestBody empty = new FormBody.Builder().build();
        // The two requests run independently, so either table may be written first.
        post(AdManager.categoryUrl, empty, result -> repository.insertCategories(categories(result)));
        post(AdManager.videoUrl, empty, result -> repository.insertVideos(videos(result)));
    }

    private interface ResultHandler {
        void handle(JSONObject result) throws JSONException;
    }

    private static void post(String url, RequestBody body, ResultHandler handler) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MoreVideoViewModel", "fetch failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try-with-resources block closes the response and its body whether parsing
                // succeeds or not.
                try (Response closing = response) {
                    // A body that is not JSON, or that has no result, throws JSONException. That
                    // is logged and nothing is stored.
                    handler.handle(new JSONObject(closing.body().string()).getJSONObject("result"));
                } catch (JSONException e) {
                    Log.e("MoreVideoViewModel", "bad response: " + url, e);
                }
            }
        });
    }

    private static List<VideoRecord> videos(JSONObject result) throws JSONException {
        List<VideoRecord> videos = new ArrayList<>();
        // Keys are expected to run from "0" to length-1. With keys 0, 1 and 3 the length is 3 and
        // reading "2" throws. The whole page is then dropped, because rows are stored only after a
        // complete parse.
        for (int i = 0; i < result.length(); i++) {
            JSONObject item = result.getJSONObject(String.valueOf(i));
            VideoRecord video = new VideoRecord();
            video.setId(item.getInt("id"));
            video.setCategoryId(item.getInt("category_id"));
            video.setTitle(item.getString("title"));
            video.setThumbnail(item.getString("thumbnail"));
            video.setPosition(item.getInt("position"));
            video.setEnable(item.getInt("enable"));
            videos.add(video);
        }
        return videos;
    }

    private static List<Category> categories(JSONObject result) throws JSONException {
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject item = result.getJSONObject(String.valueOf(i));
            Category category = new Category();
            category.setId(item.getInt("id"));
            category.setTitle(item.getString("title"));
            category.setThumbnail(item.getString("thumbnail"));
            category.setPosition(item.getInt("position"));
            category.setEnable(item.getInt("enable"));
            categories.add(category);
        }
        return categories;
    }
}
