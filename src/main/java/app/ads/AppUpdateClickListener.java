package app.ads;

import android.view.View;

import com.almenia.musicbeats.activity.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

import h.m.b.d_2;

/**
 * Completes the downloaded update when the snackbar action is tapped. The manager must be set.
 */
public final class AppUpdateClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public AppUpdateClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      AppUpdateManager manager = this.activity.appUpdateManager;
      d_2.c(manager);
      manager.completeUpdate();
   }
}
