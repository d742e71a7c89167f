/*
 * Checks MainActivity's three bottom-navigation tabs under Robolectric. The saved-videos tab lists
 * only the .mp4 files in the app's external "Music Video Maker" folder and opens the player, or
 * shows an empty layout when there are none. The settings rows send view and share intents.
 * openTab and clickRow are the shared path: launch, switch tab, drain the looper, drop the starts
 * made during launch, then click one row and read the single intent it started.
 */
package app.mvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;
import com.almenia.musicbeats.activity.MainActivity;
import com.almenia.musicbeats.activity.PlayVideoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Launches a new MainActivity through create, start and resume, then selects the tab. The main
     * looper is drained so the fragment switch and any work it posted finish before the caller
     * looks up the tab's views.
     */
    private static MainActivity openTab(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
        // Drops every activity start recorded during launch. Without this, clickRow's
        // getNextStartedActivity could return a launch-time intent instead of the one the click
        // started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns null if the click started nothing, so the caller's next call on the intent throws
     * and fails the test.
     */
    private static Intent clickRow(MainActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myCreationListsTheSavedVideosAndPlaysOne() throws Exception {
        // Built without setup, only to reach the application context, so the files exist before
        // openTab launches the activity that scans the folder.
        MainActivity context = Robolectric.buildActivity(MainActivity.class).get();
        File folder = new File(context.getApplicationContext().getExternalFilesDir(null), "Music Video Maker");
        folder.mkdirs();
        new File(folder, "video_01.mp4").createNewFile();
        new File(folder, "video_02.mp4").createNewFile();
        // A non-video file in the same folder. The count of 2 below shows that only the two .mp4
        // files are listed.
        new File(folder, "notes.txt").createNewFile();
        MainActivity activity = openTab(R.id.navigation_mywork);
        RecyclerView list = activity.findViewById(R.id.rv_mywork);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_video).getVisibility());
        // Tapping the first row's frame view must start PlayVideoActivity, carrying that video's
        // path in the image_path extra.
        list.getChildAt(0).findViewById(R.id.iv_row_frames).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("image_path").endsWith(".mp4"));
    }

    @Test
    public void myCreationWithoutVideosShowsTheEmptyLayout() {
        // No files are created here, so the tab finds no videos and must show its no-video layout
        // together with the banner container.
        MainActivity activity = openTab(R.id.navigation_mywork);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_video).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void settingsRowsOpenTheStoreShareAndPolicy() {
        MainActivity activity = openTab(R.id.navigation_setting);
        assertEquals("Version: 3", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        Intent rate = clickRow(activity, R.id.btn_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", rate.getDataString());
        // Check-for-update must open the same store address as rate-us, so the two are compared
        // rather than repeating the literal.
        assertEquals(rate.getDataString(), clickRow(activity, R.id.btn_check_update).getDataString());
        assertEquals("https://privacy.example/policy", clickRow(activity, R.id.btn_policy).getDataString());
        // Share is the one row that sends text instead of opening a link: it uses ACTION_SEND with
        // a text/plain type and puts the link in EXTRA_TEXT.
        Intent share = clickRow(activity, R.id.btn_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.almenia.musicbeats", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
