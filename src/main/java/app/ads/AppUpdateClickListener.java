package app.ads;

import android.view.View;

import com.almenia.musicbeats.activity.MainActivity;

import h.m.b.d_2;

/**
 * Runs the update manager's a() when the snackbar action is tapped. The manager must be set.
 */
public final class AppUpdateClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public AppUpdateClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      b.h.b.e.a.a.b_2 manager = this.activity.appUpdateManager;
      d_2.c(manager);
      manager.a();
   }
}
