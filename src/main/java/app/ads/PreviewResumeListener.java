package app.ads;

import android.util.Log;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

/**
 * Player start or resume callback. It only logs with the activity's tag.
 */
public final class PreviewResumeListener implements b.e.e_2 {
   public final PreviewVideoActivity activity;

   public PreviewResumeListener(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      Log.e(this.activity.logTag, "--------onStartOrResume-------");
   }
}
