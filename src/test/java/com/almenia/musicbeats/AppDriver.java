package com.almenia.musicbeats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.job.CategoryJob;
import app.media.core.ads.AdManager;
import app.media.core.db.model.VideoRecord;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/** Runs the app in Robolectric as a device would: its server, its media provider, its screen changes. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the content-server stand-in and points the remote config at it. */
    public static ContentServer startServer() throws IOException {
        ContentServer server = ContentServer.start();
        // Callers start the server before building any activity, so the config the app fetches
        // comes from this server.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.configUrl());
        return server;
    }

    /** A started server whose content is in Realm, with no interstitial loaded yet. */
    public static ContentServer startSyncedServer() throws IOException {
        ContentServer server = startServer();
        syncContent(server);
        // The field is static. Clearing it after the sync means each test starts with no
        // interstitial, whatever the sync left behind.
        AdManager.interstitialAd = null;
        return server;
    }

    /** Loads the server's categories and videos into Realm through the app's jobs. */
    public static void syncContent(ContentServer server) {
        // The jobs read these static URLs, so they must be set before the job is queued.
        AdManager.categoryUrl = server.url() + "/api/categories";
        AdManager.videoUrl = server.url() + "/api/videos";
        AdManager.imageVideoUrl = server.url() + "/files/";
        AdManager.videoCategoryUrl = server.url() + "/api/category_videos";
        MyApp.getInstance().getJobManager().addJobInBackground(new CategoryJob());
        // Both conditions must hold: the job queue has drained and at least one video is stored. A
        // drained queue with no videos counts as a failed sync once the 20 s pass.
        if (!runUntil(() -> MyApp.getInstance().getJobManager().count() == 0
                && Realm.getDefaultInstance().where(VideoRecord.class).findAll().size() > 0, 20_000)) {
            throw new AssertionError("content did not sync");
        }
    }

    /** Puts the pictures under stubs/media/pictures on the device's storage, one folder per album. */
    public static void copyPictures() throws Exception {
        Path source = Paths.get("stubs/media/pictures");
        File target = new File(Environment.getExternalStorageDirectory(), "Pictures");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Keeps the album subfolder. For example, stubs/media/pictures/Camera/sky.png is
                // copied to Pictures/Camera/sky.png.
                Path copy = target.toPath().resolve(source.relativize(file).toString());
                Files.createDirectories(copy.getParent());
                // Replacing existing files lets this run again on storage that already holds the
                // copies.
                Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** An interstitial that, like one the ad service can't show, reports the failure after show() returns. */
    public static InterstitialAd adThatFailsToShow() {
        return new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Posting makes the failure arrive only once the main looper is next run, after
                // show() has returned. setFullScreenContentCallback must come before show(), or
                // the posted call hits a null callback.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "Ad can't be shown.")));
            }
        };
    }

    /**
     * Registers MediaProvider under the "media" authority, so media queries from the app reach it.
     */
    public static void installMediaProvider() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is wall-clock time. Each round also moves the looper clock on by 50 ms, so
        // posted delays run faster than real time.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives background threads (jobs, network) time to progress between
                // looper rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and reports failure instead of waiting out the
                // timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so work that finished during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** The activity `from` started last, created and resumed like the system would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started. A different class fails here with the intent in
        // the message.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** What a user's pull on the list does: the layout tells its refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is a private field, so this depends on SwipeRefreshLayout keeping that name.
        // If no listener is set, the value is null and onRefresh throws.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts shown on screen, top to bottom. */
    public static void visibleTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are both skipped along with their whole subtree. Order follows
        // child order, depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
