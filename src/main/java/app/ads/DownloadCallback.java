/*
 * Reacts to the end of a file download for PreviewVideoActivity. On success it closes the progress
 * dialog and unzips the file at localPath into the activity's temp video directory. On error it
 * logs the details and closes the dialog.
 */
package app.ads;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import h.m.b.d_2;

import java.io.File;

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
            // This throw sits inside the try, so if it is reached the Exception handler below
            // catches it and shows the unzip-failure toast.
            throw null;
         }

         dialog.dismiss();
         File file = new File(this.activity.localPath);
         PreviewVideoActivity.unzip(this.activity, file, new File(this.activity.getTempVideoDir()), 0);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         Toast.makeText(this.activity, "Unzip failed", Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         e.printStackTrace();
         Toast.makeText(this.activity, "Unzip failed", Toast.LENGTH_LONG).show();
      }

   }

   @Override
   public void onError(Error error) {
      // Errors are logged, the progress dialog is closed and the user is told.
      Log.e(this.activity.logTag, "--------error-------" + String.valueOf(error));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? error.getServerErrorMessage() : null));
      Log.e(this.activity.logTag, "--------error-------" + (error != null ? Boolean.valueOf(error.isConnectionError()) : null));
      this.activity.progressDialog.dismiss();
      Toast.makeText(this.activity, "Download failed", Toast.LENGTH_LONG).show();
   }
}
