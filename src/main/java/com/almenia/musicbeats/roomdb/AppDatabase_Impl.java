/*
 * Room database implementation over the tables mv_category and mv_video. createOpenHelper builds a
 * RoomOpenHelper around a MigrationDelegate, and the supplied factory turns it into the real
 * helper. When the database opens, onDatabaseOpened stores it and starts the invalidation tracker,
 * which watches both tables. The DAO is created lazily once and then shared. clearAllTables
 * empties both tables in one transaction and may not run on the main thread. There are no
 * auto-migrations, and no type converters are listed.
 */
package com.almenia.musicbeats.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import dao.VideoDao;

import delegates.MigrationDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked first read in getVideoDao sees a fully constructed DAO published by
     * another thread.
     */
    public volatile VideoDao videoDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // The two empty maps mean no shadow tables and no views; only the two named tables are
        // tracked for changes.
        return new InvalidationTracker(this, map, map2, "mv_category", "mv_video");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new MigrationDelegate(this), "8dc950dd24fe7ec16e82dfeea7a3fd98", "2ab5162187d6910a932ae9bc653f6eec");
        Context context = config.context;
        // The two falses keep the database in the default directory and refuse data loss on recovery.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, config.name, roomOpenHelper, false, false);
        // The helper comes from the factory in the configuration, not from a fixed SQLite class.
        return config.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations, so this list is always empty.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // VideoDao is mapped to an empty list, meaning it needs no type converters.
        map.put(VideoDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction: if either throws, endTransaction runs without
        // success being set and both are rolled back.
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `mv_category`");
            db.execSQL("DELETE FROM `mv_video`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /** Called by MigrationDelegate when the database opens, as Room's generated delegate does. */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        // Stored in RoomDatabase's field before the tracker is initialized on the same database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    // Creates the DAO once, with double-checked locking.
    @Override
    public final VideoDao getVideoDao() {
        VideoDao videoDao;
        // Fast path without locking once the DAO exists.
        if (this.videoDao != null) {
            return this.videoDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null still create only
            // one DAO.
            if (this.videoDao == null) {
                this.videoDao = new VideoDao(this);
            }
            videoDao = this.videoDao;
        }
        return videoDao;
    }
}
