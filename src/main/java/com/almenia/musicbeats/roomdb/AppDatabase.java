/*
 * Room database exposing one video DAO; instance is a shared static holder.
 */
package com.almenia.musicbeats.roomdb;

import androidx.room.RoomDatabase;

import dao.VideoDao;

public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;

    public abstract VideoDao getVideoDao();
}
