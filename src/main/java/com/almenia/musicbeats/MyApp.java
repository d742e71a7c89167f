/*
 * Holds the Application object that other code reaches through a static field, sets up the ad
 * helper and an open-app ad manager on start, and builds a job queue on demand. onCreate stores
 * the instance first. After that, getInstance and getAppInstance return it; before that, both
 * throw UninitializedPropertyAccessException. getJobManager builds the queue lazily through
 * createJobManager under the instance lock and throws if the build failed.
 */
package com.almenia.musicbeats;

import android.app.Application;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import app.media.core.helper.AdHelper;

import com.almenia.musicbeats.liveads.AppOpenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

public final class MyApp extends Application {
    /**
     * Set in onCreate and null before it runs; both accessors turn that null into an exception
     * instead of returning it.
     */
    public static MyApp myAppInstant;
    public JobManager jobManager;

    public static final MyApp getInstance(){
        if (myAppInstant == null){
            throw new UninitializedPropertyAccessException("myAppInstant");
        }
        return myAppInstant;
    }

    /**
     * Any failure while building the queue is only printed, which leaves jobManager null so
     * getJobManager can retry and then report it.
     */
    public final void createJobManager() {
        try {
            // At most one consumer thread runs jobs and none is kept running when idle; an idle
            // consumer stays alive 120 seconds before stopping.
            Configuration.Builder jobManagerBuilder = new Configuration.Builder(getApplicationContext())
                    .consumerKeepAlive(120)
                    .id("0")
                    .minConsumerCount(0)
                    .maxConsumerCount(1);
            jobManager = new JobManager(jobManagerBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("----------", "---------MyApp---------");
        try {
            // Assigned first inside the try so the static accessors work even if the ad setup
            // below throws.
            myAppInstant = this;

            AdHelper.initialize(this);
            AdHelper.setFont(this, "MONOSPACE", "fonts/Roboto-Medium.ttf");

            List<String> testDevices = new ArrayList<>();
            List<String> testDeviceIds = Arrays.asList(new String[]{"B2BA383FC0CD00A1A2BB6DCE59C6DF95"});
            testDevices.clear();
            if (testDeviceIds != null) {
                testDevices.addAll(testDeviceIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built outside the try, so it runs even when ad setup failed; the reference is not stored
        // anywhere here.
        AppOpenManager mAppOpenManager = new AppOpenManager(this);
    }

    public final MyApp getAppInstance() {
        if (myAppInstant == null) {
            throw new UninitializedPropertyAccessException("myAppInstant");
        }
        return myAppInstant;
    }

    /**
     * Synchronized so two first calls cannot build two queues; a failed build is retried on every
     * later call before this throws.
     */
    public final synchronized JobManager getJobManager() {
        if (jobManager == null) {
            createJobManager();
        }

        if (jobManager == null) {
            throw new UninitializedPropertyAccessException("jobManager");
        }
        return jobManager;
    }


}
