/*
 * Logs each path the media scanner finishes with; the listener holds no state, so one shared
 * instance serves every caller.
 */
package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public static final MediaScanListener instance = new MediaScanListener();

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      Log.e("TAG", "Finished scanning " + path);
   }
}
