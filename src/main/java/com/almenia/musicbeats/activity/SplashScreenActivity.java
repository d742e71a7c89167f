/*
 * Starts loading an interstitial ad, polls every 500 ms for it, and moves on to MainActivity once
 * the ad is dismissed or fails to show, or when the wait runs out. SplashAdCallback receives this
 * activity, and adWaitTask only proceeds once the interstitialAd field is non-null. onCreate also
 * requests the messaging token, opens the default Realm, queues a RemoteConfigJob on the
 * application's job queue, and updates a daily counter in the RATE_US preferences that can set
 * showRateUs. onDestroy cancels pending polls and closes the Realm.
 */
package com.almenia.musicbeats.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SplashAdCallback;
import app.job.RemoteConfigJob;
import app.media.core.helper.AdHelper;

import com.birbit.android.jobqueue.JobManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.R;

import io.realm.Realm;
import io.realm.exceptions.RealmError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/**
 * Splash screen
 */
public final class SplashScreenActivity extends AppCompatActivity {
    /**
     * Set true on the second open within one day while the user has not rated.
     */
    public static boolean showRateUs = false;

    public InterstitialAd interstitialAd;

    public Handler handler = new Handler();

    /**
     * Number of the current poll; raised by one at the end of every adWaitTask run.
     */
    public int attemptCount = 1;
    public Realm realm;
    /**
     * First run is 500 ms after onCreate; with no ad it re-posts while attemptCount is 1 to 7 and
     * gives up on the eighth run, about 4 seconds in (8 times 500 ms).
     */
    public final Runnable adWaitTask = new Runnable() {
        @Override
        public void run() {
            SplashScreenActivity splashScreenActivity = SplashScreenActivity.this;
                if (interstitialAd != null) {
                    Objects.requireNonNull(interstitialAd);
                   interstitialAd.show(SplashScreenActivity.this);
                    if (interstitialAd != null) {
                        // The callback is attached right after show(); MainActivity opens only
                        // from the dismiss or failed-to-show callbacks on this path.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                Log.e("TAG", "Ad was dismissed.");
                                // Called when fullscreen content is dismissed.
                                Activity activity = SplashScreenActivity.this;
                                Objects.requireNonNull(activity);
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("TAG", "Ad failed to show.");
                                Activity activity = SplashScreenActivity.this;
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finish();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.e("TAG", "Ad showed fullscreen content.");
                                // Drop the reference once the ad has been shown.
                                interstitialAd = null;
                            }
                        });
                    }
                }else {
                    if (splashScreenActivity.attemptCount < 8) {
                    splashScreenActivity.handler.postDelayed((Runnable) this, 500);
                } else {
                        Activity activity = SplashScreenActivity.this;
                        Objects.requireNonNull(activity);
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();

                }
            }

            // Also runs after the ad is shown, but that path posts nothing more, so polling stops
            // there.
            attemptCount = attemptCount+1;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        //track activity
        AdHelper.refreshAds(this);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseMessaging instance = FirebaseMessaging.getInstance();

        // The token result goes to the shared SplashTokenListener, which logs a failure.
        instance.getToken().addOnCompleteListener(SplashTokenListener.INSTANCE);
        try {
            // If the default Realm cannot be opened, AdHelper.initialize runs instead and realm
            // stays null, which onDestroy checks before closing.
            Realm realmInstance = Realm.getDefaultInstance();
            realm = realmInstance;
        } catch (IllegalStateException e) {
            AdHelper.initialize(this);
        } catch (RealmError e) {
            e.printStackTrace();
            AdHelper.initialize(this);
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", builder.build(), new SplashAdCallback(this));

        // First poll half a second after the ad load is requested.
        handler.postDelayed(adWaitTask, 500);
        // queue the startup job
        try {
            // A missing application instance or queue is caught and printed, so the splash still
            // carries on.
            JobManager jobManager = MyApp.getInstance().getAppInstance().getJobManager();
            if (jobManager != null) {
                jobManager.addJobInBackground(new RemoteConfigJob());
            }
        } catch (UninitializedPropertyAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //ratting dialog
        SharedPreferences prf = getSharedPreferences("RATE_US", MODE_PRIVATE);

        // Dates are compared as MM/dd/yyyy strings, so only the calendar day matters, not the
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "MM/dd/yyyy");
        Calendar cal = Calendar.getInstance();
        String currentDateTime = dateFormat.format(cal.getTime());

        // First launch saves today with count 1; a second open the same day with count 1 and not
        // rated sets count 0 and showRateUs. On a later day with count 0 and not rated, count goes
        // back to 1, so the prompt comes at most once per day, on the second open.
        if((prf.getString( "date", null) == null) && (!Objects.equals(prf.getString("date",""), currentDateTime))){
            SharedPreferences.Editor editor = prf.edit();
            editor.putString("date", currentDateTime);
            editor.putInt("count",1);
            editor.apply();

        }else if((!Objects.equals(prf.getString("date",""), currentDateTime))){
            if ((prf.getInt("count",0) == 0) && (!prf.getBoolean("is_rate",false))) {
                SharedPreferences.Editor editor = prf.edit();
                editor.putString("date", currentDateTime);
                editor.putInt("count",1);
                editor.apply();

            } else if (!prf.getBoolean("is_rate",false)) {
                // A day opened only once moves on to today, so its second open still prompts.
                prf.edit().putString("date", currentDateTime).apply();
            }
        }else if(Objects.equals(prf.getString("date",""),currentDateTime)){
            if((prf.getInt("count",0) == 1) && (!prf.getBoolean("is_rate",false))){
                SharedPreferences.Editor editor = prf.edit();
                editor.putString("date", currentDateTime);
                editor.putInt("count",0);
                editor.apply();
                showRateUs = true;

            }
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending polls so adWaitTask cannot open MainActivity after the splash is gone.
        handler.removeCallbacks(adWaitTask);
        if (realm != null) {
            realm.close();
        }
    }

}
