/*
 * Updates the circular progress bar inside the activity's progress dialog on each download
 * progress report.
 */
package app.ads;

import android.app.Dialog;

import com.almenia.musicbeats.R;
import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.almenia.musicbeats.myutility.CircleProgressBar;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import h.m.b.d_2;

public final class DownloadProgressListener implements OnProgressListener {
   public final PreviewVideoActivity activity;

   public DownloadProgressListener(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgress(Progress progress) {
      Dialog dialog = this.activity.progressDialog;
      if(dialog == null) {
         d_2.j("dialog");
         throw null;
      }

      // The bar is looked up in the dialog on every call, so the dialog's layout must contain
      // circle_progressbar.
      CircleProgressBar progressBar = (CircleProgressBar)dialog.findViewById(R.id.circle_progressbar);
      d_2.d(progressBar, "dialog.circle_progressbar");
      // Multiplying before dividing keeps whole percents under integer division: 199 of 200 bytes
      // gives 19900 / 200 = 99.
      d_2.c(progress);
      // Percent is current*100/total, so 50 of 200 gives 25. If the total is 0, this throws.
      progressBar.setProgress((int)(progress.currentBytes * 100 / progress.totalBytes));
   }
}
