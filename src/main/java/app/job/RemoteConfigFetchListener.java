/*
 * Completion callback for the Firebase Remote Config fetch. It parses the "app_data" string as
 * JSON and copies four endpoint addresses from the first element of its "live" array into static
 * fields of AdManager. It then queues a CategoryJob, which reads AdManager.categoryUrl. The task's
 * outcome is not checked, so the values come from whatever configuration is active after the fetch
 * attempt.
 */
package app.job;

import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.media.core.ads.AdManager;
import com.almenia.musicbeats.MyApp;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigFetchListener<TResult> implements OnCompleteListener<Boolean> {
    /**
     * The instance that was fetched, kept so onComplete can read the activated values from it.
     */
    public final FirebaseRemoteConfig remoteConfig;

    @Override
    public final void onComplete(Task<Boolean> task) {
        h.m.b.d_2.e(task, "it");
        try {
            String appDataJson = this.remoteConfig.getString("app_data");
            h.m.b.d_2.d(appDataJson, "mFirebaseRemoteConfig.getString(\"app_data\")");
            JSONObject appData = new JSONObject(appDataJson);
            // Without a "live" key the AdManager addresses keep their earlier values, and
            // CategoryJob is still queued.
            if (appData.has("live")) {
                JSONArray jsonArray = appData.getJSONArray("live");
                // Only the first array element is read. An empty array throws JSONException, which
                // skips every assignment and the CategoryJob queueing.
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


                // The address MoreVideoViewModel fetches a category's videos from.
                String videoCategoryUrl = jsonObject.getString("video_cat_url");
                h.m.b.d_2.d(videoCategoryUrl, "data.getString(\"video_cat_url\")");
                h.m.b.d_2.e(videoCategoryUrl, "<set-?>");
                AdManager.videoCategoryUrl = videoCategoryUrl;


                // read but not used
                jsonObject.getInt("fbAdShow");
                // Both keys must still exist and hold integers. A missing one throws before the
                // CategoryJob is queued, though the four addresses above are already set by then.
                jsonObject.getInt("admobAdShow");
            }
            JobManager jobManager = MyApp.getInstance().getAppInstance().getJobManager();
            if (jobManager != null) {
                jobManager.addJobInBackground(new CategoryJob());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            Log.e("job done", "----------------------------------is called from fetching data firebase");
        }
    }

    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
