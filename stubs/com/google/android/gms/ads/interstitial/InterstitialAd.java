/* Stand-in for Google Mobile Ads' InterstitialAd: every load fills (see FullScreenAd). */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        fill(new InterstitialAd() {
        }, callback::onAdLoaded);
    }
}
