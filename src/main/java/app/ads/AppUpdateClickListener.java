package app.ads;

import android.view.View;

import com.almenia.musicbeats.activity.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.jvm.internal.Intrinsics;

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
      Intrinsics.checkNotNull(manager);
      manager.completeUpdate();
   }
}
