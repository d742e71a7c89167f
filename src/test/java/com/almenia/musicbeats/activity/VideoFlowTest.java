/*
 * Robolectric tests for the whole template flow: preview, zip download and unzip, the editor's
 * text fields and token replacement, background loading, and export to a playable file. The
 * content server runs per test, and openEditor repeats what a tap on a template does, waiting
 * until the editor has a duration, so most tests start from a ready editor. Editor state lives
 * partly in static fields such as imageList and AdManager.interstitialAd, which is why several
 * checks compare object identity across activities. The export test runs the external ffprobe
 * tool, so ffprobe must be on the path.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.core.shared.model.ImageItem;
import app.media.core.ads.AdManager;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFlowTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSyncedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and fully starts the preview for a template id; PreviewVideoActivityTest uses it too.
     */
    static PreviewVideoActivity preview(int videoId) {
        return Robolectric.buildActivity(PreviewVideoActivity.class, new Intent().putExtra("video_id", videoId)).setup().get();
    }

    /** Home's template tap as the app runs it: the preview, its "use video" and the editor it opens. */
    static EditorVideoActivity openEditor(int videoId) {
        PreviewVideoActivity preview = preview(videoId);
        preview.findViewById(R.id.btn_use_video).performClick();
        // The preview finishes once it hands off to the editor, so finishing marks the download
        // and unzip as done; the duration check then waits for the editor's own load.
        assertTrue(AppDriver.runUntil(preview::isFinishing, 10_000));
        EditorVideoActivity editor = AppDriver.follow(preview, EditorVideoActivity.class).get();
        assertTrue(AppDriver.runUntil(() -> editor.getDuration() > 0, 5_000));
        return editor;
    }

    private static RecyclerView textFields(EditorVideoActivity editor) {
        // The text dialog opens through the looper, so the looper is idled before the newest
        // dialog's list is read.
        editor.findViewById(R.id.btn_enter_text).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvPicker);
    }

    private static EditText field(RecyclerView fields, int row) {
        // The row index counts laid-out children, not adapter positions, so it shifts once the
        // list scrolls.
        return fields.getChildAt(row).findViewById(R.id.et_name);
    }

    /**
     * Returns the next started intent, or null when the editor starts nothing before the timeout,
     * which the failure test relies on.
     */
    private static Intent export(EditorVideoActivity editor, long timeoutMillis) {
        editor.getSupportActionBar().getCustomView().findViewById(R.id.btn_export).performClick();
        AppDriver.runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, timeoutMillis);
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void useVideoDownloadsTheZipAndOpensTheEditor() {
        PreviewVideoActivity preview = preview(12);
        preview.findViewById(R.id.btn_use_video).performClick();
        assertTrue(preview.progressDialog.isShowing());
        assertTrue(AppDriver.runUntil(preview::isFinishing, 10_000));
        assertFalse(preview.progressDialog.isShowing());
        EditorVideoActivity editor = AppDriver.follow(preview, EditorVideoActivity.class).get();
        // The zip unpacks into a folder named greeting that holds python.json; the template's two
        // images then reach the static imageList.
        File folder = new File(editor.getFolderPath());
        assertEquals("greeting", folder.getName());
        assertTrue(new File(folder, "python.json").isFile());
        assertTrue(AppDriver.runUntil(() -> EditorVideoActivity.imageList.size() == 2, 5_000));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_enter_text).getVisibility());
    }

    @Test
    public void cachedZipSkipsTheDownload() throws Exception {
        openEditor(12);
        // With the server down, preview 14 can only succeed from files already on disk from the
        // first run: no dialog and an immediate hand-off.
        server.stop();
        PreviewVideoActivity preview = preview(14);
        preview.findViewById(R.id.btn_use_video).performClick();
        assertFalse(preview.progressDialog.isShowing());
        assertTrue(preview.isFinishing());
        assertTrue(new File(AppDriver.follow(preview, EditorVideoActivity.class).get().getFolderPath(), "python.json").isFile());
    }

    @Test
    public void unzipDropsEntriesThatLeaveTheFolder() throws Exception {
        PreviewVideoActivity preview = preview(12);
        File zip = new File(preview.getTempVideoDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One directory entry, one normal file and one name that climbs above the target with
            // ..; each file entry gets a two-byte JSON body.
            for (String name : new String[]{"pack/", "pack/python.json", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write("{}".getBytes());
                }
            }
        }
        preview.localPath = zip.getAbsolutePath();
        // The zip sits in the temp folder and is unpacked into that same folder; the normal file
        // comes out under pack/pack while the climbing entry appears neither there nor one level
        // up.
        PreviewVideoActivity.unzip(preview, zip, zip.getParentFile(), 0);
        assertTrue(new File(preview.getTempVideoDir(), "pack/pack/python.json").isFile());
        assertFalse(new File(preview.getTempVideoDir(), "evil.txt").exists());
        assertFalse(new File(new File(preview.getTempVideoDir()).getParentFile(), "evil.txt").exists());
    }

    @Test
    public void editorWritesTheWatermarksAndEnteredTextsReachTheTemplate() {
        EditorVideoActivity editor = openEditor(12);
        // Opening the editor writes both watermark images into its temp folder; a non-zero length
        // shows they hold data.
        assertTrue(new File(editor.getTempVideoDir(), "watermark.png").length() > 0);
        assertTrue(new File(editor.getTempVideoDir(), "no_watermark.png").length() > 0);
        RecyclerView fields = textFields(editor);
        // Template 12 has one text field; the value typed there is saved into jsonTextArray on
        // Done and then replaces its key, here {name}.
        assertEquals(1, fields.getChildCount());
        field(fields, 0).setText("Ann");
        ShadowDialog.getLatestDialog().findViewById(R.id.cvDone).performClick();
        assertEquals("Ann", editor.jsonTextArray.optJSONObject(0).optString("value"));
        assertEquals("Hello Ann and more", editor.replaceTextKeys("Hello {name} and more"));
    }

    @Test
    public void scrolledTextFieldsShowTheirOwnText() throws Exception {
        EditorVideoActivity editor = openEditor(12);
        JSONArray texts = new JSONArray();
        for (int i = 0; i < 30; i++) {
            texts.put(new JSONObject().put("label", "Line " + i).put("replace_key", "{line" + i + "}"));
        }
        // Thirty fields are more than fit on screen, so rows are recycled while scrolling.
        editor.jsonTextArray = texts;
        RecyclerView fields = textFields(editor);
        field(fields, 0).setText("Ann");
        fields.scrollToPosition(29);
        ShadowLooper.idleMainLooper();
        // Every row shown at the far end must be empty, so a recycled view must not keep Ann;
        // scrolling back must show Ann again, so values are kept per position rather than in the
        // views.
        for (int row = 0; row < fields.getChildCount(); row++) {
            assertEquals("", field(fields, row).getText().toString());
        }
        fields.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Ann", field(fields, 0).getText().toString());
    }

    @Test
    public void dateFieldIsFormattedByItsPattern() {
        EditorVideoActivity editor = openEditor(10);
        RecyclerView fields = textFields(editor);
        // Row 1 of template 10 is a date field that opens a picker; months are zero-based, so 0 is
        // January and the text becomes 05 Jan 2027.
        field(fields, 1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("05 Jan 2027", field(fields, 1).getText().toString());
    }

    @Test
    public void templateTokensAndTextKeysAreReplaced() throws Exception {
        EditorVideoActivity editor = openEditor(10);
        // Each python token maps to a fixed word, for example {pythoncomplex} becomes
        // filter_complex and {pythonz} becomes zoom.
        assertEquals("-filter_complex [a]fade,alphamerge,overlay,zoom", editor.replacePythonTokens("-{pythoncomplex} [a]{pythonf},{pythonmerge},{pythono},{pythonz}"));
        // Entries are applied in order: {name} becomes {date}, which the next entry turns into
        // today; {folder_path} becomes the folder plus a slash, and python tokens are replaced
        // here too.
        editor.jsonTextArray = new JSONArray("[{\"replace_key\":\"{name}\",\"value\":\"{date}\"},{\"replace_key\":\"{date}\",\"value\":\"today\"}]");
        assertEquals("today at " + editor.getFolderPath() + "/x.png fade", editor.replaceTextKeys("{name} at {folder_path}x.png {pythonf}"));
        // With no entries, text keys and {folder_path} stay as written while python tokens still
        // change.
        editor.jsonTextArray = new JSONArray();
        assertEquals("{name} {folder_path} overlay", editor.replaceTextKeys("{name} {folder_path} {pythono}"));
    }

    @Test
    public void loaderHandsItsResultsToTheUiThread() throws Exception {
        EditorVideoActivity first = openEditor(12);
        ImageItem shown = EditorVideoActivity.imageList.get(0);
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the editor's background load can be run
        // by hand on a plain thread.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        EditorVideoActivity second = Robolectric.buildActivity(EditorVideoActivity.class, first.getIntent()).setup().get();
        Thread worker = new Thread(loads.get(0));
        worker.start();
        worker.join();
        // After the worker thread ends, the shared list and the button are unchanged; only idling
        // the main looper applies the result, replacing the images and showing the button.
        assertSame(shown, EditorVideoActivity.imageList.get(0));
        assertEquals(View.GONE, second.findViewById(R.id.btn_enter_text).getVisibility());
        ShadowLooper.idleMainLooper();
        assertNotSame(shown, EditorVideoActivity.imageList.get(0));
        assertEquals(2, EditorVideoActivity.imageList.size());
        assertEquals(View.VISIBLE, second.findViewById(R.id.btn_enter_text).getVisibility());
    }

    @Test
    public void exportMakesAPlayableVideoAndOpensIt() throws Exception {
        EditorVideoActivity editor = openEditor(10);
        // Export of template 10 may take long, so the wait allows a minute.
        Intent play = export(editor, 60_000);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("image_path");
        assertEquals(editor.getOutputPath(), path);
        assertTrue(path.startsWith(editor.getExternalFilesDir(null) + "/Music Video Maker/video_"));
        // Reads the output's container duration with ffprobe; template 10 must give four seconds
        // within 0.2.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(4.0, seconds, 0.2);
        assertFalse(editor.dialog.isShowing());
        // The output path must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void homeLeavesTheEditor() {
        EditorVideoActivity editor = openEditor(12);
        // Home from the action bar must finish the editor and lead to a new interstitial being
        // loaded.
        editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(AppDriver.runUntil(editor::isFinishing, 2_000));
        assertTrue(AppDriver.runUntil(() -> AdManager.interstitialAd != null, 2_000));
    }

    @Test
    public void homeLeavesTheEditorWhenTheAdFailsToShow() {
        EditorVideoActivity editor = openEditor(12);
        // An ad that fails to show must not keep the editor from finishing.
        AdManager.interstitialAd = AppDriver.adThatFailsToShow();
        editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(AppDriver.runUntil(editor::isFinishing, 2_000));
    }

    @Test
    public void failedExportClosesTheDialogAndOpensNothing() {
        EditorVideoActivity editor = openEditor(12);
        // Deleting the first image file makes the following export fail.
        new File(EditorVideoActivity.imageList.get(0).path).delete();
        // Calls the progress listener directly, then idles the looper, before the export is
        // started.
        editor.onEditorListener.onProgress(5f);
        ShadowLooper.idleMainLooper();
        // No activity starts, the progress dialog closes, a toast reports the failure and no
        // output file is left behind.
        assertNull(export(editor, 5_000));
        assertFalse(editor.dialog.isShowing());
        assertEquals("Export failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(editor.getOutputPath()).exists());
    }
}
