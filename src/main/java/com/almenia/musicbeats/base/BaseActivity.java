package com.almenia.musicbeats.base;

import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.media.core.helper.AdHelper;

/**
 * Base of the screens that show interstitials: loads the next one into AdManager and shows a loading
 * spinner while a screen is being opened.
 */
public class BaseActivity extends AppCompatActivity {
    private Dialog loadingDialog;

    /** Loads a new interstitial into AdManager after one was dismissed, or when none is ready. */
    public void loadInterstitialAd() {
        AdHelper.refreshAds(this);
    }

    /** Shows a spinner until this screen pauses. */
    public void showLoading() {
        // Each call replaces the reference, and onPause dismisses only the latest dialog. Call it
        // at most once before a pause.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(this));
        // Back cannot close it; only onPause removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause also runs when no spinner was shown, so the dialog may be null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
