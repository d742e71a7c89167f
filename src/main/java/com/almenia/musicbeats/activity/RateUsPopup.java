/*
 * Builds a fresh dialog on each call through a single shared instance. Both buttons use
 * RateUsClickListener with mode 0 for rate and 1 for later, each given the dialog and the
 * activity.
 */
package com.almenia.musicbeats.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.almenia.musicbeats.R;

import unnamed.RateUsClickListener;

/**
 * The rate-us prompt: rate opens the store page, later closes; both record that it was answered.
 */
public final class RateUsPopup {
    private static final RateUsPopup instance = new RateUsPopup();

    public static RateUsPopup getInstance() {
        return instance;
    }

    public void showRateUsDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // Must be requested before setContentView, or the window feature cannot be applied.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.findViewById(R.id.btn_rate).setOnClickListener(new RateUsClickListener(0, dialog, activity));
        dialog.findViewById(R.id.btn_later).setOnClickListener(new RateUsClickListener(1, dialog, activity));
        dialog.show();
    }
}
