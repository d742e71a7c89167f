package app.ads;

import android.content.IntentSender;
import android.util.Log;

import com.almenia.musicbeats.activity.MainActivity;

import h.m.b.d_2;

/**
 * On an update check result, it starts an update flow only when both conditions on the update info
 * hold.
 */
public final class AppUpdateSuccessListener<ResultT> implements b.h.b.e.a.h.b_2 {
   public final MainActivity activity;

   public AppUpdateSuccessListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Object result) {
      b.h.b.e.a.a.a updateInfo = (b.h.b.e.a.a.a)result;
      if(updateInfo.o() == 2 && updateInfo.j(b.h.b.e.a.a.c.c(0)) != null) {
         Log.e("0000 if ", " Update ");
         try {
            b.h.b.e.a.a.b_2 manager = this.activity.appUpdateManager;
            d_2.c(manager);
            MainActivity mainActivity = this.activity;
            // The activity's updateRequestCode identifies this flow's result when it returns to
            // the activity.
            manager.d(updateInfo, 0, mainActivity, mainActivity.updateRequestCode);
         } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
         }
      } else {
         Log.e("0000 else ", " Update ");
      }

   }
}
