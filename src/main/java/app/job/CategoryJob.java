package app.job;

import android.util.Log;

import b.c.a.a.h_2;
import b.c.a.a.j_2;
import b.c.a.a.m;
import b.c.a.a.o;

import app.base.core.config.AdManager;
import app.base.core.database.model.Category;
import app.base.core.database.transaction.CategoryRealmInsert;
import com.almenia.musicbeats.MyApp;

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
 * Downloads categories from AdManager.categoryUrl, stores them in Realm and then always queues
 * VideoJob.
 */
public final class CategoryJob extends h_2 {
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

    public CategoryJob() {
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
            // The default Realm instance is opened on this worker thread and used only here.
            n defaultRealm = n.L();
            h.m.b.d_2.d(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            Log.e("-------", "----------GetCategoryJob---------");
            b0 client = new b0();
            d0.a requestBuilder = new d0.a();
            // Depends on RemoteConfigFetchListener having set this URL before the job runs.
            requestBuilder.e(AdManager.categoryUrl);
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
                saveCategories(currentRealm, result);
            } else {
                h.m.b.d_2.j("realm");
                throw null;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // VideoJob is queued even when the download or parse fails, so the chain always
            // continues.
            j_2 jobManager = MyApp.getInstance().getAppInstance().getJobManager();
            if (jobManager != null) {
                jobManager.a(new VideoJob());

            }
        }
    }

    /**
     * Expects {"result": {"0": {...}, "1": {...}}} with keys running from 0 to length-1.
     */
    public final void saveCategories(n realm, String result) throws JSONException {
        h.m.b.d_2.e(realm, "realm");
        h.m.b.d_2.e(result, "result");
        JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
        int length = jsonObject.length();
        for (int i = 0; i < length; i++) {
            // A gap in the numeric keys throws and ends the loop, keeping the items already
            // stored.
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
            category.setCreatedAt(createdAt);


            String updatedAt = item.getString("updated_at");
            h.m.b.d_2.d(updatedAt, "JObject.getString(\"updated_at\")");
            h.m.b.d_2.e(updatedAt, "<set-?>");
            category.setUpdatedAt(updatedAt);
            h.m.b.d_2.e(realm, "realm");
            h.m.b.d_2.e(category, "tbCategory");
            // Each item is stored in its own transaction, so one failed insert doesn't stop the
            // rest.
            try {
                realm.K(new CategoryRealmInsert(category));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
