package app.ads;

import android.app.Dialog;

import com.almenia.musicbeats.R;
import com.almenia.musicbeats.activity.PreviewVideoActivity;
import com.almenia.musicbeats.myutility.CircleProgressBar;

import h.m.b.d_2;

/**
 * Updates the circular bar in the progress dialog. The dialog must already exist.
 */
public final class DownloadProgressListener implements b.e.d_2 {
   public final PreviewVideoActivity activity;

   public DownloadProgressListener(PreviewVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(b.e.f_2 progress) {
      Dialog dialog = this.activity.progressDialog;
      if(dialog == null) {
         d_2.j("dialog");
         throw null;
      }

      CircleProgressBar progressBar = (CircleProgressBar)dialog.findViewById(R.id.circle_progressbar);
      d_2.d(progressBar, "dialog.circle_progressbar");
      d_2.c(progress);
      // Percent is n*100/o, so 50 of 200 gives 25. If o is 0 with integer fields, this throws.
      progressBar.setProgress((int)(progress.n * 100 / progress.o));
   }
}
