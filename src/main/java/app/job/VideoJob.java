package app.job;

import android.util.Log;

import b.c.a.a.h_2;
import b.c.a.a.m;
import b.c.a.a.o;

import app.base.core.config.AdManager;
import app.base.core.database.model.VideoRecord;
import app.base.core.database.transaction.VideoRealmInsert;

import app.realm.n;

import j.a0;
import j.b0;
import j.d0;
import j.e0;
import j.i0;
import j.l0.g.e_2;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the video list from AdManager.videoUrl into Realm; this is the last job in the chain.
 */
public final class VideoJob extends h_2 {
    public n realm;

    @Override
    public void b() {
    }

    @Override
    public void c(int reason, Throwable throwable) {
    }

    @Override
    public o e(Throwable throwable, int runCount, int maxRunCount) {
        h.m.b.d_2.e(throwable, "throwable");
        return null;
    }

    public VideoJob() {
        super(jobParams());
    }

    private static m jobParams() {
        m params = new m(100);
        params.a();
        params.b = true;
        return params;
    }

    @Override
    public void d() {
        try {
            n defaultRealm = n.L();
            h.m.b.d_2.d(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            Log.e("-------", "----------GetVideoJob---------");
            b0 client = new b0();
            d0.a requestBuilder = new d0.a();
            // Depends on RemoteConfigFetchListener having set this URL before the job runs.
            requestBuilder.e(AdManager.videoUrl);
            a0 companion = a0.c_3;
            a0 mediaType = a0.c("application/json; charset=utf-8");
            h.m.b.d_2.e("", "content");
            // the request is a POST with an empty JSON body
            Charset charset = h.r.a.a;
            if (mediaType != null) {
                Pattern pattern = a0.a_4;
                Charset mediaCharset = mediaType.a(null);
                // If the media type carries no charset, utf-8 is appended to it, so the body and
                // its header agree.
                if (mediaCharset == null) {
                    mediaType = a0.c(mediaType + "; charset=utf-8");
                } else {
                    charset = mediaCharset;
                }
            }
            byte[] bytes = "".getBytes(charset);
            h.m.b.d_2.d(bytes, "(this as java.lang.String).getBytes(charset)");
            int length = bytes.length;
            h.m.b.d_2.e(bytes, "$this$toRequestBody");
            // Bounds check on offset 0 and length; with an empty body both are 0.
            j.l0.c.b((long) bytes.length, 0, (long) length);
            requestBuilder.c("POST", new e0(bytes, mediaType, length, 0));
            // A synchronous call on this job thread; a null body fails the check just below.
            i0 responseBody = new e_2(client, requestBuilder.a(), false).d().t;
            h.m.b.d_2.c(responseBody);
            String result = responseBody.D();
            n currentRealm = this.realm;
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
        }
    }

    /**
     * Expects {"result": {"0": {...}, ...}} with consecutive numeric keys starting at 0.
     */
    public final void saveVideos(n realm, String result) throws JSONException {
        h.m.b.d_2.e(realm, "realm");
        h.m.b.d_2.e(result, "result");
        JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
        Log.e("------", "---------------length-----------------" + jsonObject.length());
        int length = jsonObject.length();
        for (int i = 0; i < length; i++) {
            // A missing key throws JSONException to d(), which logs it; items stored before it
            // stay in Realm.
            JSONObject item = jsonObject.getJSONObject(String.valueOf(i));
            VideoRecord videoRecord = new VideoRecord();
            videoRecord.setId(item.getInt("id"));
            String title = item.getString("title");
            h.m.b.d_2.d(title, "videodata.getString(\"title\")");
            h.m.b.d_2.e(title, "<set-?>");
            videoRecord.setTitle(title);
            videoRecord.setCategoryId(item.getInt("category_id"));
            // Height and width are read as required ints; a missing or non-numeric value ends the
            // loop.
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
            // Each video is stored in its own transaction, so one failed insert doesn't stop the
            // rest.
            try {
                realm.K(new VideoRealmInsert(videoRecord));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
