/*
 * Logs under PreviewVideoActivity's logTag each time a download starts or resumes, with no other
 * effect on the activity.
 */
package app.ads;

import android.util.Log;

import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.downloader.OnStartOrResumeListener;

public final class PreviewResumeListener implements OnStartOrResumeListener {
   public final PreviewVideoActivity activity;

   public PreviewResumeListener(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStartOrResume() {
      Log.e(this.activity.logTag, "--------onStartOrResume-------");
   }
}
