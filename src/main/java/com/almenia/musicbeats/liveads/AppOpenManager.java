/*
 * Loads an AdMob app-open ad and shows it when the app process comes back to the foreground. The
 * constructor registers for per-activity callbacks, which track the visible activity. It also
 * registers as a process lifecycle observer, whose ON_START handler either shows a cached ad or
 * starts a new load. A loaded ad is cached with its load timestamp and stops counting as available
 * once it is too old. Showing is skipped on the splash screen, and skipped once when
 * AdManager.skipNextAppOpenAd is set.
 */
package com.almenia.musicbeats.liveads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.media.core.ads.AdManager;
import app.main.core.listener.AdShowCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.activity.SplashScreenActivity;

import java.util.Date;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final String tag;
    /**
     * Null until a load succeeds. After that it keeps the last loaded ad.
     */
    public AppOpenAd appOpenAd;
    public final MyApp myApp;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * While true, onStart takes the reload branch instead of showing.
     */
    public boolean isShowingAd;
    /**
     * Milliseconds since the epoch at the moment the ad loaded, used by isAdAvailable to judge its
     * age.
     */
    public long loadTime;


    public AppOpenManager(final MyApp app) {
        myApp = app;
        myApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        tag = "AppOpenManager";
    }


    /**
     * Returns early when a fresh ad is cached, so repeated calls never replace a usable ad. A
     * failed load is only logged, and the next onStart tries again.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e(AppOpenManager.this.tag, "--------------error = " + adError.getMessage() + "  " + adError.getCode());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        // Starts loading the portrait app-open ad.
        AppOpenAd.load(myApp, "YOUR_AD_UNIT_ID", adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }


    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        // With a load at time T, the ad is still available at T+14,399,999 ms and expires at
        // T+14,400,000 ms.
        return (appOpenAd != null) && (
            (new Date()).getTime() - loadTime < (long) 14400000);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        // Both start and resume record the activity, so the field holds the most recently shown
        // one for appOpenAd.show.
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
        // Cleared whenever any activity is destroyed, whether or not it was the current one.
        currentActivity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // A missing or expired ad falls to the else branch, which starts a new load.
        if (!isShowingAd && isAdAvailable()) {
            Log.e(tag, "Will show ad.");
            AdShowCallback adShowCallback = new AdShowCallback(this);
            if (currentActivity instanceof SplashScreenActivity) {
                Log.e(tag, "----------------- *** for splash ads *** -----------------");
            } else if (AdManager.skipNextAppOpenAd) {
                // The flag is consumed here, so only one foreground return is skipped. The cached
                // ad stays for the next one.
                AdManager.skipNextAppOpenAd = false;
            } else {
                if (appOpenAd != null) {
                    // The content callback is attached just before showing, on the activity
                    // captured by the lifecycle callbacks.
                    appOpenAd.setFullScreenContentCallback(adShowCallback);
                }
                if (appOpenAd != null) {
                    appOpenAd.show(currentActivity);
                }
            }
        } else {
            Log.e(tag, "Can not show ad.");
            loadAd();
        }

    }
}
