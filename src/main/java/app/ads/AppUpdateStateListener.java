package app.ads;

import com.google.android.play.core.install.InstallState;
import com.almenia.musicbeats.activity.MainActivity;

import h.m.b.d_2;

/**
 * Watches install state and shows the activity's update snackbar when the state code is 11.
 */
public final class AppUpdateStateListener implements b.h.b.e.a.d.b_2 {
   public final MainActivity activity;

   public AppUpdateStateListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Object state) {
      InstallState installState = (InstallState)state;
      d_2.e(installState, "installState");
      if(installState.c() == 11) {
         MainActivity.showUpdateSnackbar(this.activity);
      }

   }
}
