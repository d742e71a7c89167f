/*
 * Checks that MyWorker, run through WorkManager with a default configuration, ends as SUCCEEDED
 * with empty output data. The test enqueues a single request and polls its WorkInfo through
 * AppDriver.runUntil, with a 20-second limit, until the state is finished.
 */
package com.almenia.musicbeats.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.almenia.musicbeats.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {
    @Test
    public void workManagerRunsTheWorkerToSuccessWithEmptyOutput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkManager.initialize(context, new Configuration.Builder().build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(context).enqueue(request);
        // A one-element array lets the lambda keep the last WorkInfo for the assertions after
        // polling.
        WorkInfo[] info = new WorkInfo[1];
        assertTrue(AppDriver.runUntil(() -> {
            try {
                info[0] = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                // Wraps the checked exceptions of get() so the lambda can throw them.
                throw new AssertionError(e);
            }
            // isFinished is also true for failed and cancelled work, so the exact state is
            // asserted separately below.
            return info[0] != null && info[0].getState().isFinished();
        }, 20_000));
        assertEquals(WorkInfo.State.SUCCEEDED, info[0].getState());
        assertEquals(Data.EMPTY, info[0].getOutputData());
    }
}
