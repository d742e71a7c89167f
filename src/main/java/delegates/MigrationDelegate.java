/*
 * Creates, drops and opens version 1 of the schema for AppDatabase_Impl's RoomOpenHelper.
 * createAllTables makes both tables with an integer primary key id and records the identity hash
 * in room_master_table. onOpen hands the opened database back to AppDatabase_Impl.
 */
package delegates;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.almenia.musicbeats.roomdb.AppDatabase_Impl;

/**
 * Schema version 1 of the Room database: the mv_category and mv_video tables and the identity hash that
 * AppDatabase_Impl checks on open.
 */
public final class MigrationDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    public MigrationDelegate(AppDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `mv_category` (`id` INTEGER NOT NULL, `title` TEXT, `thumbnail` TEXT, "
                + "`position` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mv_video` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, "
                + "`thumbnail` TEXT, `position` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this hash with the one it expects when it opens the database, so the
        // string must change whenever the table definitions change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8dc950dd24fe7ec16e82dfeea7a3fd98')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place here; only the two content tables are dropped.
        db.execSQL("DROP TABLE IF EXISTS `mv_category`");
        db.execSQL("DROP TABLE IF EXISTS `mv_video`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Forwards every open to AppDatabase_Impl.
        database.onDatabaseOpened(db);
    }
}
