/*
 * Completion listener for the messaging token request that logs a failure together with its
 * exception under the tag "TAG" and reads the token into a local on success. One shared instance
 * is kept in INSTANCE.
 */
package com.almenia.musicbeats.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashTokenListener<TResult> implements OnCompleteListener<String> {

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("TAG", "Fetching FCM registration token failed", (Throwable) task.getException());
        } else {

            String token = (String) task.getResult();

        }
    }

    SplashTokenListener() {
    }


    /**
     * Stateless, so one instance serves every token request.
     */
    public static final SplashTokenListener INSTANCE = new SplashTokenListener<>();
}
