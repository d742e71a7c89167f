/*
 * Implements the start command by running the app as a device would. It starts the content server,
 * installs the media provider and copies the sample pictures. It then launches whatever activity
 * the manifest marks as LAUNCHER and follows it to MainActivity. It waits for the home video list,
 * saves the window as a PNG and prints the visible texts.
 */
package com.almenia.musicbeats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * The start command (mvn -Pstart test): launches the manifest's LAUNCHER activity with the content
 * server running, runs until the home tab has loaded, saves the window as target/start.png and prints
 * the activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server starts first because it sets the remote-config URL property that the launched
        // activities read.
        ContentServer server = AppDriver.startServer();
        AppDriver.installMediaProvider();
        AppDriver.copyPictures();

        // Limiting the query to the app's own package means get(0) below can only pick one of this
        // app's launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> splashClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        System.out.println("Launched " + splash.getClass().getName());

        // Waits up to 10 s for the splash screen to start its next activity. peek leaves the
        // intent in place so follow can still take it.
        AppDriver.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        MainActivity main = AppDriver.follow(splash, MainActivity.class).get();
        // The result is only printed, not asserted, so a slow home screen still produces a
        // screenshot, marked "home not loaded".
        boolean loaded = AppDriver.runUntil(() -> {
            RecyclerView videos = main.findViewById(R.id.rv_video);
            return videos != null && videos.getChildCount() > 0;
        }, 20_000);
        // The condition is always false, so this just keeps the looper running for 1.5 s: 50 ms of
        // looper time plus a 20 ms sleep on each pass.
        AppDriver.runUntil(() -> false, 1_500);

        View root = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. NATIVE graphics mode, set on the
        // class, is what lets draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        AppDriver.visibleTexts(root, texts);
        System.out.println("Activity: " + main.getClass().getName() + (loaded ? " (home loaded)" : " (home not loaded)"));
        System.out.println("Texts: " + texts);
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }
}
