/*
 * Reads and writes the mv_category and mv_video tables with raw SQL through a RoomDatabase. Each
 * read builds a LiveData from the invalidation tracker. Its callable runs query and maps each
 * cursor row to a model by column index, and Room runs it again when the named table changes.
 * Writes go through write, which runs one compiled INSERT OR REPLACE per row inside a single
 * transaction and must run off the main thread.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.core.db.model.Category;
import app.media.core.db.model.VideoRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries on mv_category and mv_video. Reads are LiveData that Room refreshes when a table changes;
 * writes replace rows by id.
 */
public final class VideoDao {
    private final RoomDatabase db;

    public VideoDao(RoomDatabase db) {
        this.db = db;
    }

    /** Enabled categories, ordered by position. */
    public LiveData<List<Category>> getCategoryLiveData() {
        // The false flag means the callable is not wrapped in a transaction, and only changes to
        // mv_category invalidate this LiveData.
        return db.getInvalidationTracker().createLiveData(new String[]{"mv_category"}, false, () -> {
            List<Category> categories = new ArrayList<>();
            try (Cursor cursor = query("SELECT id, title, thumbnail, position, enable FROM mv_category WHERE enable = 1 ORDER BY position")) {
                while (cursor.moveToNext()) {
                    Category category = new Category();
                    // Indexes 0 to 4 follow the column order of the SELECT above.
                    category.setId(cursor.getInt(0));
                    category.setTitle(cursor.getString(1));
                    category.setThumbnail(cursor.getString(2));
                    category.setPosition(cursor.getInt(3));
                    category.setEnable(cursor.getInt(4));
                    categories.add(category);
                }
            }
            return categories;
        });
    }

    /** A category's enabled videos, ordered by position. */
    public LiveData<List<VideoRecord>> getVideos(int categoryId) {
        return videos("SELECT " + VIDEO_COLUMNS + " FROM mv_video WHERE category_id = ? AND enable = 1 ORDER BY position", categoryId);
    }

    /** Enabled videos whose title holds the text. */
    public LiveData<List<VideoRecord>> searchVideos(String text) {
        // The text is bound as a parameter and joined with % in SQL, so a % or _ inside it still
        // acts as a LIKE wildcard. SQLite's LIKE ignores case for ASCII letters.
        return videos("SELECT " + VIDEO_COLUMNS + " FROM mv_video WHERE enable = 1 AND title LIKE '%' || ? || '%' ORDER BY position", text);
    }

    public void insertCategories(List<Category> categories) {
        // A row whose id already exists is replaced in full, so fetching a list again updates rows
        // rather than adding them.
        write("INSERT OR REPLACE INTO mv_category (id, title, thumbnail, position, enable) VALUES (?, ?, ?, ?, ?)", categories,
                (statement, category) -> {
                    statement.bindLong(1, category.getId());
                    statement.bindString(2, category.getTitle());
                    statement.bindString(3, category.getThumbnail());
                    statement.bindLong(4, category.getPosition());
                    statement.bindLong(5, category.getEnable());
                });
    }

    public void insertVideos(List<VideoRecord> videos) {
        write("INSERT OR REPLACE INTO mv_video (id, category_id, title, thumbnail, position, enable) VALUES (?, ?, ?, ?, ?, ?)", videos,
                (statement, video) -> {
                    statement.bindLong(1, video.getId());
                    statement.bindLong(2, video.getCategoryId());
                    statement.bindString(3, video.getTitle());
                    statement.bindString(4, video.getThumbnail());
                    statement.bindLong(5, video.getPosition());
                    statement.bindLong(6, video.getEnable());
                });
    }

    /**
     * The column order must match the cursor indexes 0 to 5 that videos reads.
     */
    private static final String VIDEO_COLUMNS = "id, category_id, title, thumbnail, position, enable";

    private LiveData<List<VideoRecord>> videos(String sql, Object argument) {
        // Only mv_video is watched, so category changes don't rerun video queries.
        return db.getInvalidationTracker().createLiveData(new String[]{"mv_video"}, false, () -> {
            List<VideoRecord> videos = new ArrayList<>();
            try (Cursor cursor = query(sql, argument)) {
                while (cursor.moveToNext()) {
                    VideoRecord video = new VideoRecord();
                    video.setId(cursor.getInt(0));
                    video.setCategoryId(cursor.getInt(1));
                    video.setTitle(cursor.getString(2));
                    video.setThumbnail(cursor.getString(3));
                    video.setPosition(cursor.getInt(4));
                    video.setEnable(cursor.getInt(5));
                    videos.add(video);
                }
            }
            return videos;
        });
    }

    private Cursor query(String sql, Object... arguments) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, arguments.length);
        for (int i = 0; i < arguments.length; i++) {
            // Integer arguments bind as long and every other argument is cast to String.
            // Placeholders are numbered from 1.
            if (arguments[i] instanceof Integer) {
                query.bindLong(i + 1, (Integer) arguments[i]);
            } else {
                query.bindString(i + 1, (String) arguments[i]);
            }
        }
        try {
            return DBUtil.query(db, query, false, null);
        } finally {
            // Runs in finally, so the query goes back to Room's pool even when DBUtil.query
            // throws.
            query.release();
        }
    }

    private interface Binder<T> {
        void bind(SupportSQLiteStatement statement, T row);
    }

    private <T> void write(String sql, List<T> rows, Binder<T> binder) {
        // Throws when called on the main thread, so callers must write from a worker thread.
        db.assertNotMainThread();
        db.beginTransaction();
        // The one statement is bound again for each row. Every placeholder is bound each time, so
        // no value carries over from the previous row.
        try (SupportSQLiteStatement statement = db.compileStatement(sql)) {
            for (T row : rows) {
                binder.bind(statement, row);
                statement.executeInsert();
            }
            // Reached only if every row was inserted. If a bind or insert throws, endTransaction
            // rolls back the whole list.
            db.setTransactionSuccessful();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }
}
