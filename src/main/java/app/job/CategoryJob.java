/*
 * Background job that POSTs to the category address held in AdManager, parses the JSON reply into
 * Category records and writes each one to the default Realm in its own transaction. onRun opens
 * the Realm and passes it, with the reply text, to saveCategories. Its finally block then queues a
 * VideoJob and closes the Realm, so the video download follows whether or not the category step
 * succeeded. AdManager.categoryUrl must already be set; RemoteConfigFetchListener sets it from the
 * remote configuration before it queues this job.
 */
package app.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import app.media.core.ads.AdManager;
import app.media.core.db.model.Category;
import app.base.core.database.transaction.CategoryRealmInsert;
import com.almenia.musicbeats.MyApp;

import io.realm.Realm;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryJob extends Job {
    /**
     * Assigned at the start of onRun and closed in its finally block, so it is usable only while a
     * run is in progress.
     */
    public Realm realm;

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        h.m.b.d_2.e(throwable, "throwable");
        return null;
    }

    public CategoryJob() {
        super(jobParams());
    }

    /**
     * Priority 100; the job waits until the network is available and is persisted by the job
     * queue, so it survives an app restart.
     */
    private static Params jobParams() {
        Params params = new Params(100);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override
    public void onRun() {
        // Every Exception is caught and printed here, whether it comes from the network, the read
        // or the JSON parse, so none leaves onRun and the job queue sees no failure from one.
        try {
            Realm defaultRealm = Realm.getDefaultInstance();
            h.m.b.d_2.d(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            Log.e("-------", "----------GetCategoryJob---------");
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(AdManager.categoryUrl);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // the request is a POST with an empty JSON body
            requestBuilder.method("POST", RequestBody.create("", mediaType));
            // execute() blocks this background thread until the reply arrives, and the body is
            // read whole into a string whatever the HTTP status.
            ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
            h.m.b.d_2.c(responseBody);
            String result = responseBody.string();
            Realm currentRealm = this.realm;
            if (currentRealm != null) {
                saveCategories(currentRealm, result);
            } else {
                h.m.b.d_2.j("realm");
                throw null;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs after success and failure alike, so VideoJob is queued even when the category
            // download failed; without a job manager the chain stops here.
            JobManager jobManager = MyApp.getInstance().getAppInstance().getJobManager();
            if (jobManager != null) {
                jobManager.addJobInBackground(new VideoJob());

            }
            // realm stays null if getDefaultInstance threw, hence the check before closing.
            if (this.realm != null) {
                this.realm.close();
            }
        }
    }

    /**
     * Expects a reply shaped like {"result": {"0": {...}, "1": {...}}}, with entries looked up by
     * the string keys "0" up to length-1; a reply with three entries reads keys "0", "1" and "2".
     * A gap in the keys, a missing field, or a non-integer id, position, enable or is_free throws
     * JSONException out of this method. Any categories written before that point stay stored.
     */
    public final void saveCategories(Realm realm, String result) throws JSONException {
        h.m.b.d_2.e(realm, "realm");
        h.m.b.d_2.e(result, "result");
        JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
        int length = jsonObject.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jsonObject.getJSONObject(String.valueOf(i));
            Category category = new Category();
            category.setId(item.getInt("id"));
            String title = item.getString("title");
            h.m.b.d_2.d(title, "JObject.getString(\"title\")");
            h.m.b.d_2.e(title, "<set-?>");
            category.setTitle(title);
            String thumbnail = item.getString("thumbnail");
            h.m.b.d_2.d(thumbnail, "JObject.getString(\"thumbnail\")");
            h.m.b.d_2.e(thumbnail, "<set-?>");
            category.setThumbnail(thumbnail);
            category.setPosition(item.getInt("position"));
            category.setEnable(item.getInt("enable"));
            category.setIsFree(item.getInt("is_free"));
            String createdAt = item.getString("created_at");
            h.m.b.d_2.d(createdAt, "JObject.getString(\"created_at\")");
            h.m.b.d_2.e(createdAt, "<set-?>");
            category.setCreateDate(createdAt);


            String updatedAt = item.getString("updated_at");
            h.m.b.d_2.d(updatedAt, "JObject.getString(\"updated_at\")");
            h.m.b.d_2.e(updatedAt, "<set-?>");
            category.setUpdateDate(updatedAt);
            h.m.b.d_2.e(realm, "realm");
            h.m.b.d_2.e(category, "tbCategory");
            // Each category gets its own transaction, so a failed insert is printed and skipped
            // while later entries are still written.
            try {
                realm.executeTransaction(new CategoryRealmInsert(category));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
