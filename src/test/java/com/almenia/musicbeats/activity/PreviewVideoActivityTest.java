/*
 * Robolectric tests for the template preview screen, each run against a content server that setUp
 * starts and tearDown stops. They open the screen through VideoFlowTest.preview and check the
 * looping preview, the download progress dialog, the download failure path and the ad-gated back
 * button.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ads.DownloadProgressListener;
import app.media.core.ads.AdManager;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.almenia.musicbeats.myutility.CircleProgressBar;
import com.downloader.Progress;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewVideoActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSyncedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void previewLoopsTheTemplateVideoWithoutControlsAndTapPauses() {
        PreviewVideoActivity preview = VideoFlowTest.preview(12);
        // Template 12 streams its preview from the server's files path, loops it and keeps the
        // player controls hidden; a tap toggles playback.
        assertEquals(server.url() + "/files/previews/greeting.mp4", preview.player.getCurrentMediaItem().uri.toString());
        assertEquals(Player.REPEAT_MODE_ALL, preview.player.getRepeatMode());
        assertTrue(preview.player.getPlayWhenReady());
        assertFalse(((com.google.android.exoplayer2.ui.PlayerView) preview.findViewById(R.id.playerView)).getUseController());
        preview.findViewById(R.id.layout_inflate).performClick();
        assertFalse(preview.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.play_icon).getVisibility());
        preview.findViewById(R.id.layout_inflate).performClick();
        assertTrue(preview.player.getPlayWhenReady());
    }

    @Test
    public void downloadProgressShowsThePercent() {
        PreviewVideoActivity preview = VideoFlowTest.preview(12);
        // Drives the listener directly: 50 of a total of 200 is 50 * 100 / 200 = 25 on the
        // circular bar.
        new DownloadProgressListener(preview).onProgress(new Progress(50, 200));
        assertEquals(25, ((CircleProgressBar) preview.progressDialog.findViewById(R.id.circle_progressbar)).getProgress());
    }

    @Test
    public void failedDownloadClosesTheDialogAndSaysSo() {
        PreviewVideoActivity preview = VideoFlowTest.preview(12);
        // Stopping the server before the tap makes the zip download fail; the dialog opens, then
        // closes with a toast, and the preview stays open.
        server.stop();
        preview.findViewById(R.id.btn_use_video).performClick();
        assertTrue(preview.progressDialog.isShowing());
        assertTrue(AppDriver.runUntil(() -> !preview.progressDialog.isShowing(), 10_000));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void backFinishesAfterTheInterstitialOrAtOnce() {
        PreviewVideoActivity preview = VideoFlowTest.preview(12);
        // Same ad rule as the player screen: with no ad, back finishes at once and a fresh ad
        // loads; with an ad ready, finishing waits until the main looper runs and the slot then
        // holds another ad.
        AdManager.interstitialAd = null;
        preview.findViewById(R.id.btn_back).performClick();
        assertTrue(preview.isFinishing());
        assertTrue(AppDriver.runUntil(() -> AdManager.interstitialAd != null, 2_000));

        PreviewVideoActivity second = VideoFlowTest.preview(13);
        InterstitialAd shown = AdManager.interstitialAd;
        second.findViewById(R.id.btn_back).performClick();
        assertFalse(second.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(shown, AdManager.interstitialAd);
    }
}
