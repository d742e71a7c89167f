package app.ads;

import android.app.Dialog;
import android.util.Log;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import h.m.b.d_2;

import java.io.File;

/**
 * Download result callback. On success it closes the dialog and unzips the file at localPath.
 */
public final class DownloadCallback implements b.e.b_2 {
   public final PreviewVideoActivity activity;

   public DownloadCallback(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      try {
         Dialog dialog = this.activity.progressDialog;
         if(dialog == null) {
            d_2.j("dialog");
            throw null;
         }

         dialog.dismiss();
         File file = new File(this.activity.localPath);
         // The unzip failure when an entry escapes the target directory, an
         // IllegalArgumentException, is caught and printed here.
         PreviewVideoActivity.unzip$default(this.activity, file, null, 1);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void b(b.e.a error) {
      // Errors are only logged, and the progress dialog stays open.
      Log.e(this.activity.logTag, "--------error-------" + String.valueOf(error));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? error.b : null));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? Boolean.valueOf(error.a) : null));
   }
}
