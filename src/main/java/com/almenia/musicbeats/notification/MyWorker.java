/*
 * WorkManager job that only logs a debug line and reports success with empty output data; it never
 * fails or asks to retry.
 */
package com.almenia.musicbeats.notification;

import androidx.work.Data;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class MyWorker extends Worker {
    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return Result.success(Data.EMPTY);
    }
}
