/*
 * Holds the bitmap it was given and an aspect ratio, and cuts the crop from them on demand.
 * setImageBitmap must run before getCroppedImage. Without a positive ratio, the original bitmap
 * itself is returned.
 */
package com.almenia.musicbeats.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the picture to crop; the crop is the largest centred part of it with the set aspect ratio.
 */
public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private int aspectRatioX;
    private int aspectRatioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public Bitmap getCroppedImage() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A zero or negative ratio returns the same bitmap object, uncropped.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        // Full width is tried first, and the long cast keeps width times ratio from overflowing an
        // int. For 1000x800 at 16:9, the height is 1000*9/16 = 562.
        int cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
        // When the full-width height does not fit, the crop uses full height instead. For 1000x800
        // at 1:1, the height of 1000 exceeds 800, so the crop becomes 800x800.
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        // The offsets centre the crop. The 16:9 case starts at (0,119), and the 1:1 case starts at
        // (100,0).
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** The result of a crop: where the cropped picture was written. */
    public static class CropResult {
        public final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }
    }
}
