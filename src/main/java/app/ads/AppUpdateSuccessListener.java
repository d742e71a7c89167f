/*
 * Receives the result of an update-availability check. When an update exists and the flexible type
 * is allowed, it starts the flexible update flow on the activity's shared AppUpdateManager; in
 * every other case it only logs.
 */
package app.ads;

import android.content.IntentSender;
import android.util.Log;

import com.almenia.musicbeats.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import h.m.b.d_2;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
   public final MainActivity activity;

   public AppUpdateSuccessListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(AppUpdateInfo updateInfo) {
      if(updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
         Log.e("0000 if ", " Update ");
         try {
            AppUpdateManager manager = this.activity.appUpdateManager;
            d_2.c(manager);
            MainActivity mainActivity = this.activity;
            // The activity is passed as the host of the flow, and its updateRequestCode as the
            // request code for the flow's result.
            manager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, mainActivity, mainActivity.updateRequestCode);
         } catch (IntentSender.SendIntentException e) {
            // A failure to send the update intent is printed and otherwise ignored, so the app
            // keeps running without the update.
            e.printStackTrace();
         }
      } else {
         Log.e("0000 else ", " Update ");
      }

   }
}
