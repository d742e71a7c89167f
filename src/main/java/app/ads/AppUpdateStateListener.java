/*
 * Watches install state changes of an in-app update and, once the status is DOWNLOADED, asks
 * MainActivity to show its update snackbar; every other status passes through with no action.
 */
package app.ads;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.almenia.musicbeats.activity.MainActivity;

import h.m.b.d_2;

public final class AppUpdateStateListener implements InstallStateUpdatedListener {
   public final MainActivity activity;

   public AppUpdateStateListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStateUpdate(InstallState installState) {
      d_2.e(installState, "installState");
      if(installState.installStatus() == InstallStatus.DOWNLOADED) {
         MainActivity.showUpdateSnackbar(this.activity);
      }

   }
}
