/*
 * Crop screen flow: onCreate reads the picture and its options from the start intent and shows
 * them in CropImageView. The done button runs saveCrop, which writes CropImageView's centred crop
 * to a PNG file in app storage. It then finishes with RESULT_OK and the file's uri, or with
 * RESULT_CANCELED when the write fails.
 */
package com.almenia.musicbeats.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.media.core.helper.AdHelper;
import app.shared.core.util.CropOptions;

import com.almenia.musicbeats.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop screen. Started with "CROP_IMAGE_EXTRA_BUNDLE" holding the picture's uri
 * ("CROP_IMAGE_EXTRA_SOURCE") and its CropOptions ("CROP_IMAGE_EXTRA_OPTIONS"); done writes the crop to a
 * file and returns RESULT_OK with an AdHelper.ActivityResult under "CROP_IMAGE_EXTRA_RESULT".
 */
public class CropImageActivity extends AppCompatActivity {
    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // The caller must send this bundle with both entries set. A missing bundle or entry fails
        // with a NullPointerException in this method.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        CropOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        cropImageView = findViewById(R.id.cropImageView);
        // decodeFile reads a filesystem path, so the source must be a file uri. If the file cannot
        // be decoded, the view holds a null bitmap.
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(source.getPath()));
        // Without a fixed ratio, the ratio stays 0 and the whole picture is returned as the crop.
        if (options.fixAspectRatio) {
            cropImageView.setAspectRatio(options.cropWidth, options.cropHeight);
        }
        findViewById(R.id.btn_crop_done).setOnClickListener(view -> saveCrop());
    }

    private void saveCrop() {
        // The timestamp gives a new file for each crop, so an earlier result is not overwritten.
        File output = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(output)) {
            // PNG is lossless, so the quality value 100 has no effect.
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("CropImageActivity", "cannot write " + output, e);
            // On a failed write the caller receives RESULT_CANCELED with no result extra.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Returns a file uri for the PNG just written, wrapped so it can travel as a Parcelable.
        setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new AdHelper.ActivityResult(Uri.fromFile(output))));
        finish();
    }
}
