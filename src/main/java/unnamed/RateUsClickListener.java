/*
 * Handles clicks for a rate-us dialog. Modes 0 and 1 both dismiss the dialog and save an is_rate
 * flag in the RATE_US preferences, and mode 0 also opens the app's store page. The dialog and
 * activity are stored as Object and cast only at click time, so a wrong type shows up only then.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public final class RateUsClickListener implements View.OnClickListener
{
    public final Object dialog;
    public final Object activity;
    public final int mode;

    /**
     * mode picks the branch in onClick; only 0 and 1 are handled.
     */
    public RateUsClickListener(int mode, Object dialog, Object activity) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity= activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0:

                ((Dialog) dialog).dismiss();
                // The flag is saved before the store is launched, so it persists even when
                // launching fails.
                SharedPreferences.Editor editor = ((Activity)activity).getSharedPreferences("RATE_US", 0).edit();
                editor.putBoolean("is_rate", true);
                editor.apply();

                // If the page can't be opened, for example because no app handles the link, the
                // error is logged and otherwise ignored.
                try {
                    ((Activity)activity).startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                } catch(NullPointerException e) {e.printStackTrace(); }
                catch (Exception e) { e.printStackTrace(); }

                break;

            case 1:

                ((Dialog) dialog).dismiss();
                // Mode 1 saves the same flag without opening the store.
                SharedPreferences.Editor sharedPreferences = ((Activity)activity).getSharedPreferences("RATE_US", 0).edit();
                sharedPreferences.putBoolean("is_rate", true);
                sharedPreferences.apply();

                break;

            default:
                throw new NullPointerException();
        }
    }
}
