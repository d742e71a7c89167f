/*
 * Robolectric tests for the launch screen: the default monospace font swap, the interstitial
 * timing that leads to MainActivity, and the rate-us counter kept in the RATE_US shared
 * preferences. Launches are driven by moving the main looper clock with idle(), so each timing
 * check is a window between two idle points. setUp clears the static showRateUs flag because a
 * launch may set it and it outlives the activity.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;

import app.ads.SplashAdCallback;

import com.almenia.musicbeats.AppDriver;

import com.google.android.gms.ads.LoadAdError;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenActivityTest {
    /**
     * Same month/day/year form the splash screen stores under the date key, so the strings compare
     * directly.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    private SharedPreferences rateUs;

    @Before
    public void setUp() {
        SplashScreenActivity.showRateUs = false;
        rateUs = RuntimeEnvironment.getApplication().getSharedPreferences("RATE_US", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartMakesTheAssetFontTheMonospaceDefault() {
        // No activity is launched here, so the static MONOSPACE field must already have been
        // replaced when the application was created.
        Typeface asset = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/Roboto-Medium.ttf");
        assertEquals(asset, Typeface.MONOSPACE);
    }

    @Test
    public void interstitialShownAfterHalfASecondOpensHomeOnDismissal() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // At 400 ms an ad has loaded but home has not opened; by 600 ms it has, placing the show
        // at about half a second.
        idle(400);
        assertTrue(splash.interstitialAd != null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(100);
        // An ad swapped in at 100 ms that fails to show must still lead to MainActivity by 600 ms.
        splash.interstitialAd = AppDriver.adThatFailsToShow();
        idle(500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAnAdHomeOpensAfterEightTries() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(100);
        // After a load failure nothing starts by 3.9 s and home opens by 4.1 s, which fits eight
        // waits of 500 ms.
        new SplashAdCallback(splash).onAdFailedToLoad(new LoadAdError(3, "No fill."));
        idle(3800);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsCounterAcrossLaunchesAndDays() {
        // The first launch of a day stores today's date and a count of 1 without prompting; the
        // second resets the count to 0 and raises showRateUs; a third on the same day leaves both
        // alone.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(today, rateUs.getString("date", null));
        assertEquals(1, rateUs.getInt("count", -1));
        assertFalse(SplashScreenActivity.showRateUs);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(0, rateUs.getInt("count", -1));
        assertTrue(SplashScreenActivity.showRateUs);

        SplashScreenActivity.showRateUs = false;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(0, rateUs.getInt("count", -1));
        assertFalse(SplashScreenActivity.showRateUs);

        // An older stored date restarts the count at 1 under today's date.
        rateUs.edit().putString("date", "01/01/2000").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(today, rateUs.getString("date", null));
        assertEquals(1, rateUs.getInt("count", -1));
    }

    @Test
    public void answeredRateUsStopsTheCounter() {
        // Once is_rate is set, neither an old date nor a count of 1 changes anything, and the
        // prompt stays off.
        rateUs.edit().putString("date", "01/01/2000").putInt("count", 0).putBoolean("is_rate", true).commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("01/01/2000", rateUs.getString("date", null));
        rateUs.edit().putString("date", today).putInt("count", 1).commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(1, rateUs.getInt("count", -1));
        assertFalse(SplashScreenActivity.showRateUs);
    }
}
