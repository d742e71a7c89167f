/*
 * Tracks an interstitial shown from PreviewVideoActivity. It clears the shared
 * AdManager.interstitialAd slot once the ad is dismissed or fails to show, so the slot no longer
 * holds the used ad.
 */
package app.ads;

import android.util.Log;

import app.media.core.ads.AdManager;

import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullscreenAdListener extends FullScreenContentCallback {
   public final PreviewVideoActivity activity;

   public FullscreenAdListener(PreviewVideoActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onAdDismissedFullScreenContent() {
      Log.e("TAG", "Ad was dismissed.");
      AdManager.interstitialAd = null;
      // After dismissal the activity loads the next interstitial and then finishes.
      this.activity.loadInterstitialAd();
      this.activity.finish();
   }

   @Override
   public void onAdFailedToShowFullScreenContent(AdError adError) {
      Log.e("TAG", "Ad failed to show.");
      // Unlike dismissal, a failed show clears the slot but neither loads a new ad nor finishes
      // the activity.
      AdManager.interstitialAd = null;
   }

   @Override
   public void onAdShowedFullScreenContent() {
      Log.e("TAG", "Ad showed fullscreen content.");
   }
}
