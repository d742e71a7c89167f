package app.ads;

import android.util.Log;

import com.almenia.musicbeats.activity.SplashScreenActivity;

import h.m.b.d_2;

/**
 * Load callback for the splash interstitial; the activity's interstitialAd field is the only state
 * it touches, set on load and cleared on failure.
 */
public final class SplashAdCallback extends b.h.b.c.a.z.b_2 {
    public final SplashScreenActivity activity;

    @Override
    public void a(b.h.b.c.a.m adError) {
        d_2.e(adError, "adError");
        Log.e("TAG", adError.b_4);
        // Clearing the field means a failed load leaves nothing to show, so the activity must
        // null-check before use.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        b.h.b.c.a.z.a ad = (b.h.b.c.a.z.a) o;
        d_2.e(ad, "interstitialAd");
        Log.d("TAG", "Ad was loaded.");
        activity.interstitialAd = ad;
    }

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
