/*
 * Tests ImagePickerActivity as the editor uses it, with the content synced and the sample pictures
 * on storage. Tapping a strip picture in the editor opens the picker. Picking a gallery picture
 * opens the cropper for a result, and "next" hands the cropped file back to the editor's static
 * imageList. returnResult delivers each result by hand, in the order the activities finish. Other
 * tests cover switching albums, re-targeting the strip position, a crop result with no data, and
 * empty storage.
 */
package com.almenia.musicbeats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.shared.model.ImageItem;

import com.almenia.musicbeats.AppDriver;
import com.almenia.musicbeats.R;
import com.almenia.musicbeats.cropper.CropImageActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSyncedServer();
        AppDriver.installMediaProvider();
        AppDriver.copyPictures();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // Gives the copied pictures fixed, distinct modification times: garden 3,000,000 ms,
        // sunset 2,000,000, sky 1,000,000. The tests then expect Camera to be the first album with
        // 2 pictures and Holiday the second with 1.
        new File(pictures, "Camera/garden.png").setLastModified(3_000_000L);
        new File(pictures, "Camera/sky.png").setLastModified(1_000_000L);
        new File(pictures, "Holiday/sunset.png").setLastModified(2_000_000L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The looper is drained first so the strip has laid out its rows before getChildAt. follow
     * fails the test unless the tap started ImagePickerActivity.
     */
    private static ImagePickerActivity openPicker(EditorVideoActivity editor, int position) {
        RecyclerView strip = editor.findViewById(R.id.rv_images);
        ShadowLooper.idleMainLooper();
        strip.getChildAt(position).findViewById(R.id.iv_gallery).performClick();
        return AppDriver.follow(editor, ImagePickerActivity.class).get();
    }

    /**
     * Takes the next for-result intent that `to` started and delivers `from`'s result code and
     * intent to it. Each call consumes one started intent, so calls must follow the order in which
     * the activities were started.
     */
    private static void returnResult(Activity to, Activity from) {
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void pickedAndCroppedPictureReplacesTheStripPicture() {
        EditorVideoActivity editor = VideoFlowTest.openEditor(12);
        ImagePickerActivity picker = openPicker(editor, 1);
        // The tapped strip position sets both the picker's target index and its crop size. Here
        // position 1 of openEditor(12) gives 360 by 640.
        assertEquals(1, picker.pos_image);
        assertEquals(360, picker.cropWidth);
        assertEquals(640, picker.cropHeight);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView gallery = picker.findViewById(R.id.rv_gallery);
        assertEquals(2, gallery.getAdapter().getItemCount());

        gallery.getChildAt(0).findViewById(R.id.iv_my_gallery).performClick();
        Intent cropIntent = shadowOf(picker).peekNextStartedActivityForResult().intent;
        // Request code 203 is what the picker's onActivityResult expects back from the cropper.
        // The test at the end of this class calls it with the same code.
        assertEquals(203, shadowOf(picker).peekNextStartedActivityForResult().requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // Confirming the crop must finish the cropper with a result, which returnResult then feeds
        // to the picker.
        crop.findViewById(R.id.btn_crop_done).performClick();
        assertTrue(crop.isFinishing());
        returnResult(picker, crop);

        picker.findViewById(R.id.btn_next).performClick();
        assertTrue(picker.isFinishing());
        returnResult(editor, picker);
        ImageItem item = EditorVideoActivity.imageList.get(1);
        // The cropped file is written under the cropper's private files directory and replaces
        // strip item 1 in the editor's list.
        assertTrue(item.path.startsWith(crop.getFilesDir().getAbsolutePath()));
        Bitmap cropped = BitmapFactory.decodeFile(item.path);
        // The saved crop keeps the 360:640 aspect, about 0.5625, within 0.01. With a height of 240
        // the width is about 135.
        assertEquals(360.0 / 640.0, (double) cropped.getWidth() / cropped.getHeight(), 0.01);
        assertEquals(240, cropped.getHeight());
    }

    @Test
    public void albumListSwitchesTheGallery() {
        ImagePickerActivity picker = openPicker(VideoFlowTest.openEditor(12), 0);
        // The album button swaps which list is shown: albums become visible and the gallery is
        // hidden until an album is chosen.
        picker.findViewById(R.id.btn_album).performClick();
        RecyclerView albums = picker.findViewById(R.id.rv_album);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.rv_gallery).getVisibility());
        ShadowLooper.idleMainLooper();
        // Row 1 is Holiday, which by the timestamps in setUp holds only sunset.png, so the gallery
        // must show one item.
        albums.getChildAt(1).findViewById(R.id.llAlbum).performClick();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Holiday", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView gallery = picker.findViewById(R.id.rv_gallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(1, gallery.getAdapter().getItemCount());
    }

    @Test
    public void stripTapChangesThePictureBeingReplaced() {
        // openEditor(10) gives 360 for position 0 but 480 by 640 for position 1, so the tap must
        // update both the index and the crop size.
        ImagePickerActivity picker = openPicker(VideoFlowTest.openEditor(10), 0);
        assertEquals(360, picker.cropWidth);
        RecyclerView strip = picker.findViewById(R.id.rv_image_pack);
        strip.getChildAt(1).findViewById(R.id.iv_gallery).performClick();
        assertEquals(1, picker.pos_image);
        assertEquals(480, picker.cropWidth);
        assertEquals(640, picker.cropHeight);
    }

    @Test
    public void cropResultWithoutDataLeavesTheStrip() {
        EditorVideoActivity editor = VideoFlowTest.openEditor(12);
        String before = EditorVideoActivity.imageList.get(0).path;
        ImagePickerActivity picker = openPicker(editor, 0);
        // A RESULT_OK with null data, called directly, must leave strip item 0's path unchanged
        // rather than fail.
        picker.onActivityResult(203, Activity.RESULT_OK, null);
        assertEquals(before, EditorVideoActivity.imageList.get(0).path);
    }

    @Test
    public void emptyDeviceOpensThePickerWithNoAlbums() {
        // Deletes the picture files but keeps the album folders, so an empty folder must not count
        // as an album.
        for (File album : new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles()) {
            for (File picture : album.listFiles()) {
                picture.delete();
            }
        }
        // Built without an intent from the editor, so no strip position is passed in. The title
        // stays empty because there is no first album to name.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_album)).getAdapter().getItemCount());
        assertEquals("", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
    }
}
