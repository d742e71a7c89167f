/*
 * Click handler that switches on a mode number. Only mode 0 is handled: it finishes the held
 * activity.
 */
package callbacks;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the more-videos and search screens; mode 0 closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;

    public BackClickListener(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                // Any other mode throws a NullPointerException when tapped.
                throw new NullPointerException();
        }
    }
}
