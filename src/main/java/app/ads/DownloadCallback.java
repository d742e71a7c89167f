package app.ads;

import android.app.Dialog;
import android.util.Log;

import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import h.m.b.d_2;

import java.io.File;

/**
 * Download result callback. On success it closes the dialog and unzips the file at localPath.
 */
public final class DownloadCallback implements OnDownloadListener {
   public final PreviewVideoActivity activity;

   public DownloadCallback(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDownloadComplete() {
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
         PreviewVideoActivity.unzip(this.activity, file, new File(this.activity.getTempVideoDir()), 0);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onError(Error error) {
      // Errors are only logged, and the progress dialog stays open.
      Log.e(this.activity.logTag, "--------error-------" + String.valueOf(error));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? error.getServerErrorMessage() : null));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? Boolean.valueOf(error.isConnectionError()) : null));
   }
}
