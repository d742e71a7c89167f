/*
 * Robolectric tests for the screen that plays a finished video from a local file path. setUp
 * clears the static ad and rate-us flags, which would otherwise carry over between tests, and
 * creates an empty video_01.mp4 under the Music Video Maker folder in external files. The tests
 * check what the player, dialogs and intents were given, not decoded frames. Each test opens the
 * screen through play() and then inspects started intents, dialogs, shared preferences and toasts
 * after simulated clicks.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.core.ads.AdManager;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private File video;

    @Before
    public void setUp() throws Exception {
        AdManager.interstitialAd = null;
        SplashScreenActivity.showRateUs = false;
        AppDriver.installMediaProvider();
        // Exports are written under this folder name (see the export test in VideoFlowTest);
        // mkdirs creates it in a fresh test sandbox where it does not exist yet.
        File folder = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music Video Maker");
        folder.mkdirs();
        video = new File(folder, "video_01.mp4");
        video.createNewFile();
    }

    private PlayVideoActivity play() {
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("image_path", video.getAbsolutePath())).setup().get();
        // Drops any intent started while the activity was built, so getNextStartedActivity later
        // returns only what a click started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Every share button goes through a system chooser; this returns the send intent wrapped
     * inside it so callers can check the target package and attached file.
     */
    private static Intent shared(PlayVideoActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void playsTheVideoAndTapPausesAndPlays() {
        PlayVideoActivity activity = play();
        // The player gets the path itself as its URI and loops the clip; a tap on the video area
        // toggles play and pause, with the play icon shown only while paused.
        assertEquals(Uri.parse(video.getAbsolutePath()), activity.getPlayer().getCurrentMediaItem().uri);
        assertEquals(Player.REPEAT_MODE_ALL, activity.getPlayer().getRepeatMode());
        assertTrue(activity.getPlayer().getPlayWhenReady());
        activity.findViewById(R.id.layout_inflate).performClick();
        assertFalse(activity.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_icon).getVisibility());
        activity.findViewById(R.id.layout_inflate).performClick();
        assertTrue(activity.getPlayer().getPlayWhenReady());
        assertEquals(View.GONE, activity.findViewById(R.id.play_icon).getVisibility());
    }

    @Test
    public void rateUsPromptAfterOneSecondRecordsTheAnswer() {
        SplashScreenActivity.showRateUs = true;
        PlayVideoActivity activity = play();
        // The prompt appears only when showRateUs is set and one second of main-looper time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("RATE_US", Context.MODE_PRIVATE).getBoolean("is_rate", false));
        // Rating opens the store page in addition to recording the answer.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clearing the preferences lets the second run show the prompt again; choosing later also
        // sets is_rate, so it is not asked again, but starts no activity.
        activity.getSharedPreferences("RATE_US", Context.MODE_PRIVATE).edit().clear().commit();
        PlayVideoActivity second = play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(second.getSharedPreferences("RATE_US", Context.MODE_PRIVATE).getBoolean("is_rate", false));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void shareButtonsSendTheFileThroughTheFileProvider() {
        PlayVideoActivity activity = play();
        // Each row pairs the expected target package with a button id, stored as text so all rows
        // fit one String array; the general share button has no package and leaves the choice to
        // the chooser.
        String[][] targets = {{"com.whatsapp", String.valueOf(R.id.btn_whatsapp)}, {"com.instagram.android", String.valueOf(R.id.iv_instashare)},
                {"com.facebook.katana", String.valueOf(R.id.iv_fbshare)}, {null, String.valueOf(R.id.iv_share_video)}};
        for (String[] target : targets) {
            Intent send = shared(activity, Integer.parseInt(target[1]));
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(target[0], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream must be a content URI under the app's FileProvider authority rather than
            // a raw file path, and still name the same file.
            assertEquals("com.almenia.musicbeats.my.package.name.provider", stream.getAuthority());
            assertTrue(stream.getPath().endsWith("video_01.mp4"));
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFile() {
        PlayVideoActivity activity = play();
        activity.findViewById(R.id.iv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dismissal run before state is checked; cancelling keeps
        // both the file and the screen.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertTrue(video.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughTheInterstitialWhenOneIsReady() {
        PlayVideoActivity activity = play();
        // With no ad ready, back finishes at once, and within two seconds a new interstitial is
        // loaded into the shared static slot.
        AdManager.interstitialAd = null;
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppDriver.runUntil(() -> AdManager.interstitialAd != null, 2_000));

        PlayVideoActivity second = play();
        // Keeps the loaded ad so the test can tell it was used and replaced: with an ad ready,
        // back does not finish until the main looper runs, and afterwards the slot holds a
        // different ad.
        InterstitialAd shown = AdManager.interstitialAd;
        second.findViewById(R.id.btn_back).performClick();
        assertFalse(second.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(shown, AdManager.interstitialAd);
    }
}
