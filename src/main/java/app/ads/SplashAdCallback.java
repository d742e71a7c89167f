/*
 * Receives the result of an interstitial ad load and stores it on the splash activity. On success
 * it stores the loaded ad. On failure it first logs the error message and then stores null, so the
 * activity holds no ad even if an earlier load succeeded.
 */
package app.ads;

import android.util.Log;

import com.almenia.musicbeats.activity.SplashScreenActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import h.m.b.d_2;

public final class SplashAdCallback extends InterstitialAdLoadCallback {
    public final SplashScreenActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        d_2.e(adError, "adError");
        Log.e("TAG", adError.getMessage());
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        d_2.e(ad, "interstitialAd");
        Log.d("TAG", "Ad was loaded.");
        activity.interstitialAd = ad;
    }

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
