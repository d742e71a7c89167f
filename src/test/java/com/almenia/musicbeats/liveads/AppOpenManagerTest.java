/*
 * Checks when AppOpenManager shows its app-open ad on onStart and when it replaces the ad, driving
 * the main looper by hand because the ad stubs deliver loads, shows and dismissals as posted
 * tasks. Each test starts from a manager that already holds one loaded ad, with the skip flag
 * cleared. The tests cover a normal foreground show followed by a reload, a splash screen that
 * keeps the ad, the one-shot skip flag, and the four-hour freshness limit.
 */
package com.almenia.musicbeats.liveads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.main.core.listener.AdShowCallback;
import app.media.core.ads.AdManager;

import com.almenia.musicbeats.MyApp;
import com.almenia.musicbeats.activity.PlayVideoActivity;
import com.almenia.musicbeats.activity.SplashScreenActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AppOpenManager manager;

    @Before
    public void setUp() {
        // The flag is static, so it is reset here to keep one test from leaking into the next.
        AdManager.skipNextAppOpenAd = false;
        manager = new AppOpenManager(MyApp.getInstance());
        manager.loadAd();
        // Runs the posted load callback, so appOpenAd is already set when each test begins.
        ShadowLooper.idleMainLooper();
    }

    private Activity foreground(Class<? extends Activity> type) {
        android.content.Intent intent = new android.content.Intent().putExtra("image_path", "/none.mp4");
        return Robolectric.buildActivity(type, intent).create().start().get();
    }

    @Test
    public void comingToTheForegroundShowsTheAdAndLoadsTheNextAfterDismissal() {
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        foreground(PlayVideoActivity.class);
        manager.onStart();
        // Steps one task at a time because the stub posts "shown" and "dismissed" as separate
        // tasks, and idling would run straight past the moment the ad is showing. Twenty steps
        // bound the wait.
        for (int task = 0; task < 20 && !manager.isShowingAd; task++) {
            ShadowLooper.runMainLooperOneTask();
        }
        assertTrue(manager.isShowingAd);
        // Idling delivers the dismissal, after which the manager must hold a different, newly
        // loaded ad.
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
    }

    @Test
    public void splashScreenKeepsTheAdForLater() {
        AppOpenAd loaded = manager.appOpenAd;
        foreground(SplashScreenActivity.class);
        manager.onStart();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isShowingAd);
        assertSame(loaded, manager.appOpenAd);
    }

    @Test
    public void skipFlagSuppressesOneShowOnly() {
        AppOpenAd loaded = manager.appOpenAd;
        foreground(PlayVideoActivity.class);
        AdManager.skipNextAppOpenAd = true;
        manager.onStart();
        ShadowLooper.idleMainLooper();
        // The first onStart consumes the flag and keeps the same ad; only the second one replaces
        // it.
        assertFalse(AdManager.skipNextAppOpenAd);
        assertSame(loaded, manager.appOpenAd);
        manager.onStart();
        ShadowLooper.idleMainLooper();
        assertNotSame(loaded, manager.appOpenAd);
    }

    @Test
    public void adIsKeptForFourHours() {
        assertTrue(manager.isAdAvailable());
        // For example, an ad loaded 4 h minus 1 min ago still counts, but one loaded 4 h plus 1 s
        // ago does not.
        manager.loadTime = System.currentTimeMillis() - 4 * 3600_000L + 60_000L;
        assertTrue(manager.isAdAvailable());
        manager.loadTime = System.currentTimeMillis() - 4 * 3600_000L - 1_000L;
        assertFalse(manager.isAdAvailable());
        AppOpenAd stale = manager.appOpenAd;
        // With the ad now too old, onStart must end with a fresh ad in its place.
        manager.onStart();
        ShadowLooper.idleMainLooper();
        assertNotSame(stale, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
        manager.appOpenAd = null;
        assertFalse(manager.isAdAvailable());
        assertNull(manager.appOpenAd);
    }
}
