package app.ads;

import android.util.Log;

import app.manager.AdManager;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

/**
 * Interstitial callbacks. Clearing AdManager.interstitialAd on dismiss or failure keeps a used ad
 * from being shown again.
 */
public final class FullscreenAdListener extends b.h.b.c.a.l {
   public final PreviewVideoActivity activity;

   public FullscreenAdListener(PreviewVideoActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void a() {
      Log.e("TAG", "Ad was dismissed.");
      AdManager.interstitialAd = null;
      // After dismissal the activity runs x() and then finishes.
      this.activity.x();
      this.activity.finish();
   }

   @Override
   public void b(b.h.b.c.a.a adError) {
      Log.e("TAG", "Ad failed to show.");
      AdManager.interstitialAd = null;
   }

   @Override
   public void c() {
      Log.e("TAG", "Ad showed fullscreen content.");
   }
}
