/*
 * Background job that POSTs to AdManager.videoUrl, parses the JSON reply into VideoRecord entries
 * and writes each one to the default Realm in a separate transaction. It runs last in the chain
 * started by RemoteConfigJob: CategoryJob queues it from its finally block, and it queues nothing
 * itself. onRun holds the Realm for the length of one run, opening it first and closing it in
 * finally.
 */
package app.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import app.media.core.ads.AdManager;
import app.media.core.db.model.VideoRecord;
import app.base.core.database.transaction.VideoRealmInsert;

import io.realm.Realm;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoJob extends Job {
    /**
     * Opened at the start of onRun and closed in its finally block; it stays null until a run
     * reaches the getDefaultInstance call.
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

    public VideoJob() {
        super(jobParams());
    }

    /**
     * Priority 100; the job waits for the network and is persisted by the job queue, matching
     * CategoryJob.
     */
    private static Params jobParams() {
        Params params = new Params(100);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override
    public void onRun() {
        // Every Exception from the request, the read or the parse is printed and swallowed here,
        // so the job ends normally even when nothing was saved.
        try {
            Realm defaultRealm = Realm.getDefaultInstance();
            h.m.b.d_2.d(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            Log.e("-------", "----------GetVideoJob---------");
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(AdManager.videoUrl);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // the request is a POST with an empty JSON body
            requestBuilder.method("POST", RequestBody.create("", mediaType));
            // Blocking call on the job's thread; the body is read in full as a string, with no
            // check of the HTTP status code.
            ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
            h.m.b.d_2.c(responseBody);
            String result = responseBody.string();
            Realm currentRealm = this.realm;
            if (currentRealm != null) {
                saveVideos(currentRealm, result);
            } else {
                h.m.b.d_2.j("realm");
                throw null;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            Log.e("----------", "--------job done  GetVideoJob ");
            // Skipped when getDefaultInstance threw and realm was never assigned.
            if (this.realm != null) {
                this.realm.close();
            }
        }
    }

    /**
     * The reply must look like {"result": {"0": {...}, "1": {...}}}, with entries keyed by
     * consecutive string indexes from "0"; a reply with five entries is read through keys "0" to
     * "4". A gap in the keys, a missing field, or a non-integer id, category_id, height, width,
     * position, enable or is_free throws JSONException out of this method. The entries stored
     * before that point remain stored.
     */
    public final void saveVideos(Realm realm, String result) throws JSONException {
        h.m.b.d_2.e(realm, "realm");
        h.m.b.d_2.e(result, "result");
        JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
        Log.e("------", "---------------length-----------------" + jsonObject.length());
        int length = jsonObject.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jsonObject.getJSONObject(String.valueOf(i));
            VideoRecord videoRecord = new VideoRecord();
            videoRecord.setId(item.getInt("id"));
            String title = item.getString("title");
            h.m.b.d_2.d(title, "videodata.getString(\"title\")");
            h.m.b.d_2.e(title, "<set-?>");
            videoRecord.setTitle(title);
            videoRecord.setCategoryId(item.getInt("category_id"));
            videoRecord.setHeight(item.getInt("height"));
            videoRecord.setWidth(item.getInt("width"));
            String videoUrl = item.getString("video_url");
            h.m.b.d_2.d(videoUrl, "videodata.getString(\"video_url\")");
            h.m.b.d_2.e(videoUrl, "<set-?>");
            videoRecord.setVideoUrl(videoUrl);
            String thumbnail = item.getString("thumbnail");
            h.m.b.d_2.d(thumbnail, "videodata.getString(\"thumbnail\")");
            h.m.b.d_2.e(thumbnail, "<set-?>");
            videoRecord.setThumbnail(thumbnail);
            String zipUrl = item.getString("zip_url");
            h.m.b.d_2.d(zipUrl, "videodata.getString(\"zip_url\")");
            h.m.b.d_2.e(zipUrl, "<set-?>");
            videoRecord.setZipUrl(zipUrl);
            videoRecord.setPosition(item.getInt("position"));
            videoRecord.setEnable(item.getInt("enable"));
            videoRecord.setIsFree(item.getInt("is_free"));
            String createdAt = item.getString("created_at");
            h.m.b.d_2.d(createdAt, "videodata.getString(\"created_at\")");
            h.m.b.d_2.e(createdAt, "<set-?>");
            videoRecord.setCreatedAt(createdAt);
            String updatedAt = item.getString("updated_at");
            h.m.b.d_2.d(updatedAt, "videodata.getString(\"updated_at\")");
            h.m.b.d_2.e(updatedAt, "<set-?>");
            videoRecord.setUpdatedAt(updatedAt);
            h.m.b.d_2.e(realm, "realm");
            h.m.b.d_2.e(videoRecord, "tbVideo");
            // One transaction per video: an insert failure is printed and the loop moves on to the
            // next entry.
            try {
                realm.executeTransaction(new VideoRealmInsert(videoRecord));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
