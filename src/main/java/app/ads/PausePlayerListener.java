/*
 * Accepts download pause events and does nothing with them.
 */
package app.ads;

import com.downloader.OnPauseListener;

public final class PausePlayerListener implements OnPauseListener {
   @Override
   public void onPause() {
   }
}
