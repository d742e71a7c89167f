package com.almenia.musicbeats.notification;

import work.Data;
import work.DataResult;
import work.Result;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * A placeholder job. It only logs a message and completes with empty output data.
 */
public final class MyWorker extends Worker {
    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return new DataResult(Data.EMPTY);
    }
}
