package app.ads;

/**
 * Pause callback that deliberately does nothing.
 */
public final class PausePlayerListener implements b.e.c {
   @Override
   public void onPause() {
   }
}
