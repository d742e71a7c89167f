package app.main.core.listener;

import android.util.Log;

import com.almenia.musicbeats.liveads.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the shown app-open ad: isShowingAd holds while it is up, and after dismissal the ad is dropped
 * and a new one loads.
 */
public final class AdShowCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AdShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd so the dismissed ad is never shown again.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure is only logged; isShowingAd and appOpenAd keep their values.
        Log.e(manager.tag, "app-open ad failed to show: " + adError.getMessage());
    }
}
