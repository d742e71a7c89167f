/*
 * Replacement for android-priority-jobqueue's JobManager: each added job runs onAdded, then onRun, on a
 * background thread; at most maxConsumerCount jobs run at once, in the order they were added.
 */
package com.birbit.android.jobqueue;

import android.util.Log;

import com.birbit.android.jobqueue.config.Configuration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class JobManager {
    private final ExecutorService executor;
    private final AtomicInteger pending = new AtomicInteger();

    public JobManager(Configuration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.maxConsumerCount));
    }

    public void addJobInBackground(Job job) {
        pending.incrementAndGet();
        executor.execute(() -> {
            try {
                job.onAdded();
                job.onRun();
            } catch (Throwable throwable) {
                // A throw is only logged here; the library consults shouldReRunOnThrowable and
                // calls onCancel.
                Log.e("JobManager", "job failed", throwable);
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    /** The number of added jobs that have not finished yet. */
    public int count() {
        return pending.get();
    }
}
