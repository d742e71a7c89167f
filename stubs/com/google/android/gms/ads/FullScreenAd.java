/*
 * Stand-in for what Google Mobile Ads' full-screen ads share: show() reports, on the main looper after it
 * has returned, that the ad was shown and then dismissed. Nothing is drawn.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            // Dismissed unprompted here; the library waits until the user closes the ad.
            main.post(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
    }

    /** Every load fills: the callback gets a new ad on the main looper. */
    protected static <T extends FullScreenAd> void fill(T ad, java.util.function.Consumer<T> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> loaded.accept(ad));
    }
}
