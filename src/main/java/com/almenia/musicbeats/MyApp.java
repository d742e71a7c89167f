package com.almenia.musicbeats;

import android.app.Application;
import android.util.Log;

import b.c.a.a.g_2;
import b.c.a.a.j_2;
import b.c.a.a.s.a;
import b.c.a.a.w.e_2;

import app.shared.core.util.AdHelper;

import com.almenia.musicbeats.liveads.AppOpenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.UninitializedPropertyAccessException;

public final class MyApp extends Application {
    public static MyApp myAppInstant;
    public j_2 jobManager;

    public static final MyApp getInstance(){
        if (myAppInstant == null){
            throw new UninitializedPropertyAccessException("myAppInstant");
        }
        return myAppInstant;
    }

    public final void createJobManager() {
        try {
            String regex = "^([A-Za-z]|[0-9]|_|-)+$";
            Pattern pattern = Pattern.compile(regex);
            a jobManagerBuilder = new a(null);
            jobManagerBuilder.e = getApplicationContext();
            jobManagerBuilder.d = 120;
            if (!pattern.matcher("0").matches()) {
                throw new IllegalArgumentException("id cannot be null or empty and can only include alphanumeric characters, - or _ .");
            }
            jobManagerBuilder.a = "0";
            jobManagerBuilder.c = 0;
            jobManagerBuilder.b = 1;
            if (jobManagerBuilder.f == null) {
                jobManagerBuilder.f = new g_2();
            }
            if (jobManagerBuilder.g == null) {
                jobManagerBuilder.g = new e_2(jobManagerBuilder.e);
            }
            if (jobManagerBuilder.i == null) {
                jobManagerBuilder.i = new b.c.a.a.y.a();
            }
            jobManager = new j_2(jobManagerBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("----------", "---------MyApp---------");
        try {
            myAppInstant = this;

            AdHelper.initialize(this);
            AdHelper.setFont(this, "MONOSPACE", "fonts/Roboto-Medium.ttf");

            List<String> testDevices = new ArrayList<>();
            List<String> testDeviceIds = Arrays.asList(new String[]{"B2B2D46C1A58BED1CA2099BA1F707D0A"});
            testDevices.clear();
            if (testDeviceIds != null) {
                testDevices.addAll(testDeviceIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppOpenManager mAppOpenManager = new AppOpenManager(this);
    }

    public final MyApp getAppInstance() {
        if (myAppInstant == null) {
            throw new UninitializedPropertyAccessException("myAppInstant");
        }
        return myAppInstant;
    }

    public final synchronized j_2 getJobManager() {
        if (jobManager == null) {
            createJobManager();
        }

        if (jobManager == null) {
            throw new UninitializedPropertyAccessException("jobManager");
        }
        return jobManager;
    }


}
