package com.almenia.musicbeats.liveads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.main.core.ads.AdManager;
import app.main.core.listener.AdShowCallback;
import b.h.b.c.a.m;
import b.h.b.c.a.u.a;
import app.feature.state.ah;
import app.feature.state.an;
import app.feature.state.in;
import app.feature.state.ko;
import app.feature.state.n10;
import app.feature.state.nn;
import app.feature.state.pn;
import app.feature.state.rm;
import app.feature.state.sm;
import app.feature.state.xp;
import app.feature.state.yp;

import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.activity.SplashScreenActivity;

import java.util.Date;
import java.util.Objects;

/**
 * Activity callbacks track the foreground activity; the process lifecycle observer decides when to
 * show on app start.
 */
public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final String tag;
    public a appOpenAd;
    public final MyApp myApp;
    public a.a_2 loadCallback;
    public Activity currentActivity;
    public boolean isShowingAd;
    public long loadTime;


    public AppOpenManager(final MyApp app) {
        myApp = app;
        // Both registrations happen here, so every new instance adds another set of callbacks.
        myApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        tag = "AppOpenManager";
    }


    public final void loadAd() {
        // A fresh cached ad is reused, so no second request goes out while one is valid.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new a.a_2() {
            @Override
            public void a(m adError) {
                // Failure only logs; appOpenAd keeps its old value, and the next onStart without a
                // fresh ad retries.
                Log.e(AppOpenManager.this.tag, "--------------error = " + adError.b_4 + "  " + adError.a);
            }

            @Override
            public void b(Object o) {
                a ad = (a) o;
                appOpenAd = ad;
                // The four-hour freshness window starts from this timestamp.
                loadTime = (new Date()).getTime();
            }
        };
        xp requestBuilder = new xp();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        yp adRequest = new yp(requestBuilder);
        a.a_2 callback = loadCallback;
        b.h.b.c.a.x.a.h(myApp, "Context cannot be null.");
        b.h.b.c.a.x.a.h("YOUR_AD_UNIT_ID", "adUnitId cannot be null.");
        n10 options = new n10();
        rm factory = rm.a;
        // Builds the ad manager for the app-open unit and starts loading the ad.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sm adSize = sm.w();
            nn client = pn.a.c;
            Objects.requireNonNull(client);
            ko ad = (ko) new in(client, myApp, adSize, "YOUR_AD_UNIT_ID", options).d(myApp, false);
            an params = new an(1);
            // With a null ad, no request is sent and neither callback ever runs.
            if (ad != null) {
                ad.f2(params);
                ad.u0(new ah(callback, "YOUR_AD_UNIT_ID"));
                ad.W(factory.a(myApp, adRequest));
            }
        } catch (RemoteException e) {
            b.h.b.c.a.x.a.A2("#007 Could not call remote method.", e);
        }
    }


    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        // 14400000 ms = 4 × 3600 × 1000.
        return (appOpenAd != null) && (
            (new Date()).getTime() - loadTime < (long) 14400000);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update this, so it holds the latest visible activity when
        // ON_START arrives.
        currentActivity = activity;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityStopped(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.e(tag, "Will show ad.");
            AdShowCallback adShowCallback = new AdShowCallback(this);
            // On the splash screen nothing is shown here, and the cached ad is kept for later.
            if (currentActivity instanceof SplashScreenActivity) {
                Log.e(tag, "----------------- *** for splash ads *** -----------------");
            } else if (AdManager.skipNextAppOpenAd) {
                // The skip flag is consumed by one start, suppressing a single show.
                AdManager.skipNextAppOpenAd = false;
            } else {
                if (appOpenAd != null) {
                    appOpenAd.a(adShowCallback);
                }
                if (appOpenAd != null) {
                    appOpenAd.b(currentActivity);
                }
            }
        } else {
            Log.e(tag, "Can not show ad.");
            // loadAd returns at once if a fresh ad is already cached.
            loadAd();
        }

    }
}
