/*
 * Tests MainActivity's shell under Robolectric: which fragment and title each bottom tab shows,
 * how the back key and other keys behave, the storage-permission dialog, and the app-update check.
 * The update check runs at most once a day, keyed on a date saved in preferences. It is followed
 * through the flexible-update flow with Play Core's testing manager. A content server runs for
 * each test and is stopped afterwards.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ads.AppUpdateStateListener;
import app.ads.AppUpdateSuccessListener;
import app.mvideo.MVideoFragment;
import app.mvideo.MyWorkFragment;
import app.mvideo.SettingsFragment;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs pending fragment transactions before the lookup. Without this, a just-committed tab
     * switch might not be applied yet and the previous fragment would be returned.
     */
    private static Fragment current(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The title is read from the activity's own custom action-bar view, which the first test
     * checks is the one installed on the action bar.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.actionBarView.findViewById(R.id.txt_title_ac)).getText().toString();
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTitles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Compared by identity: the action bar must use this exact view instance, not a copy
        // inflated from the same layout.
        assertTrue(activity.getSupportActionBar().getCustomView() == activity.actionBarView);
        assertTrue(current(activity) instanceof MVideoFragment);
        assertEquals("Music Video Maker", title(activity));
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_mywork);
        assertTrue(current(activity) instanceof MyWorkFragment);
        assertEquals("My Creation", title(activity));
        navigation.setSelectedItemId(R.id.navigation_setting);
        assertTrue(current(activity) instanceof SettingsFragment);
        assertEquals("Settings", title(activity));
    }

    @Test
    public void backOnHomeExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event is null, so the back branch is exercised without reading the event. The first
        // press only shows the toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // idleFor advances the looper's clock and runs any tasks that have become due. After 2,100
        // ms, more than the 2-second window, the next press counts as a first press again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        // 1,900 ms after the previous press is inside the 2-second window, so this third press
        // finishes the activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnOtherTabsGoesHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_setting);
        assertTrue(current(activity) instanceof SettingsFragment);
        // Off the home tab, back returns to the home fragment and moves the bottom selection to
        // match, without counting toward exiting.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(current(activity) instanceof MVideoFragment);
        assertEquals(R.id.navigation_mvideo, navigation.getSelectedItemId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherKeysNeitherExitNorLeaveTheTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // No toast was shown earlier in this test, so null proves the volume keys did not trigger
        // the back-to-exit message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_setting);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(current(activity) instanceof SettingsFragment);
        assertEquals(R.id.navigation_setting, navigation.getSelectedItemId());
    }

    @Test
    public void deniedStoragePermissionsOfferAskAgainOrClose() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The results use Android's PERMISSION_DENIED (-1) and PERMISSION_GRANTED (0). One denied
        // and one granted shows no dialog, while both denied shows one.
        activity.onRequestPermissionsResult(118, storage, new int[]{-1, 0});
        assertNull(ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(118, storage, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Photo to video maker", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button requests the permissions again with the same code 118. The looper is
        // drained so the request, if posted, is recorded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(118, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(118, storage, new int[]{-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsCheckedOnceADay() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(first.appUpdateManager);
        // The activity stores the check date as MM/dd/yyyy under "update" in the StoreData
        // preferences.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals(today, first.getSharedPreferences("StoreData", Context.MODE_PRIVATE).getString("update", ""));
        // A second launch on the same day finds today's date and skips creating an update manager.
        // Writing an older date makes the next launch check again.
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().appUpdateManager);
        first.getSharedPreferences("StoreData", Context.MODE_PRIVATE).edit().putString("update", "01/01/2000").commit();
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().appUpdateManager);
    }

    @Test
    public void flexibleUpdateDownloadsAndRestarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        // Swaps in the testing manager after launch, so only these listeners drive the flow below.
        activity.appUpdateManager = fake;
        fake.registerListener(new AppUpdateStateListener(activity));
        // Reports version code 4 as available. The success listener must then start a flexible
        // update, which the manager shows as its confirmation dialog.
        fake.setUpdateAvailable(4);
        fake.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(activity));
        ShadowLooper.idleMainLooper();
        assertTrue(fake.isConfirmationDialogVisible());
        assertEquals(Integer.valueOf(AppUpdateType.FLEXIBLE), fake.getTypeForUpdateInProgress());
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        // Once the download completes, the state listener must show a snackbar with a RESTART
        // action.
        fake.downloadCompletes();
        ShadowLooper.idleMainLooper();
        android.view.View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertEquals("RESTART", ((TextView) action).getText().toString());
        // The RESTART click must call completeUpdate, which the testing manager shows as its
        // install splash screen.
        action.performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
