package app.job;

import android.util.Log;

import b.h.b.c.i.h_2;
import b.h.d.y.j_2;

import app.base.core.config.AdManager;
import com.almenia.musicbeats.MyApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the fetched "app_data" JSON, stores the endpoint URLs in AdManager, then queues
 * CategoryJob.
 */
public final class RemoteConfigFetchListener<TResult> implements b.h.b.c.i.c<Boolean> {
    public final j_2 remoteConfig;

    @Override
    public final void a(h_2<Boolean> task) {
        h.m.b.d_2.e(task, "it");
        try {
            String appDataJson = this.remoteConfig.a("app_data");
            h.m.b.d_2.d(appDataJson, "mFirebaseRemoteConfig.getString(\"app_data\")");
            JSONObject appData = new JSONObject(appDataJson);
            // Without a "live" key, the URLs keep their old values and CategoryJob still runs.
            if (appData.has("live")) {
                JSONArray jsonArray = appData.getJSONArray("live");
                // Only the first entry of "live" is used; an empty array throws and skips queuing
                // CategoryJob.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String categoryUrl = jsonObject.getString("app_catagory_url");
                h.m.b.d_2.d(categoryUrl, "data.getString(\"app_catagory_url\")");
                h.m.b.d_2.e(categoryUrl, "<set-?>");
                AdManager.categoryUrl = categoryUrl;


                String videoUrl = jsonObject.getString("app_video_url");
                h.m.b.d_2.d(videoUrl, "data.getString(\"app_video_url\")");
                h.m.b.d_2.e(videoUrl, "<set-?>");
                AdManager.videoUrl = videoUrl;


                String imageVideoUrl = jsonObject.getString("img_video_url");
                h.m.b.d_2.d(imageVideoUrl, "data.getString(\"img_video_url\")");
                h.m.b.d_2.e(imageVideoUrl, "<set-?>");
                AdManager.imageVideoUrl = imageVideoUrl;


                // Read and checked for null but never stored.
                String videoCategoryUrl = jsonObject.getString("video_cat_url");
                h.m.b.d_2.d(videoCategoryUrl, "data.getString(\"video_cat_url\")");
                h.m.b.d_2.e(videoCategoryUrl, "<set-?>");


                // read but not used
                jsonObject.getInt("fbAdShow");
                jsonObject.getInt("admobAdShow");
            }
            // Runs only when parsing succeeded, so a bad config leaves the chain stopped here.
            b.c.a.a.j_2 jobManager = MyApp.getInstance().getAppInstance().getJobManager();
            if (jobManager != null) {
                jobManager.a(new CategoryJob());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            Log.e("job done", "----------------------------------is called from fetching data firebase");
        }
    }

    public RemoteConfigFetchListener(j_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
