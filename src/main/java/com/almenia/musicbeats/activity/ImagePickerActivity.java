/*
 * Shows the device albums and their images, sends a picked image to CropImageActivity with the
 * current target size, and writes the cropped file's path into EditorVideoActivity.imageList at
 * the selected slot. onCreate loads albums through AdHelper.loadAlbums, opens the first album's
 * images in a four-column grid, and links the album list, the gallery and the bottom slot strip
 * through callbacks. The strip callback updates pos_image, cropWidth and cropHeight, which the
 * gallery callback and onActivityResult read later, so tapping a slot decides where and at what
 * size the next crop lands. Views are looked up once and cached by getCachedView, and
 * ImagePickerClickListener handles the back, album and next buttons.
 */
package com.almenia.musicbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.adapter.GalleryAdapter;
import app.adapter.ImageListAdapter;
import app.media.core.listener.AlbumClickCallback;
import app.media.core.listener.GalleryClickCallback;
import app.media.core.listener.ImageClickCallback;
import app.media.core.util.Album;
import app.media.core.helper.AdHelper;
import app.shared.core.util.CropOptions;

import com.almenia.musicbeats.R;
import com.almenia.musicbeats.cropper.CropImageActivity;
import com.almenia.musicbeats.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Lets the user pick images from the device albums for the editor's image list
 * and crops each picked image with {@link CropImageActivity}.
 */
public final class ImagePickerActivity extends AppCompatActivity {
    /**
     * Adapter for the album currently shown; replaced whenever another album is opened.
     */
    public GalleryAdapter myGalleryAdapter;
    public ImageListAdapter imageListAdapter;
    /**
     * Index into EditorVideoActivity.imageList that receives the next cropped image; starts from
     * the "position" extra and changes when a strip slot is tapped.
     */
    public int pos_image;
    /**
     * Target crop size for the next pick; starts from the "Height" and "Width" extras and follows
     * the tapped strip slot.
     */
    public int cropHeight;
    public int cropWidth;
    /**
     * Maps view ids to views already found, filled lazily by getCachedView.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        Log.e("----------", "-----------ImagePickerActivity-----------");

        LinearLayout banner_adcontainer = (LinearLayout) this.getCachedView(R.id.banner_adcontainer);
        AppCompatTextView txt_ad = (AppCompatTextView) this.getCachedView(R.id.txt_ad);
        AdHelper.loadBannerAd(this,"YOUR_BANNER_AD_UNIT_ID",banner_adcontainer,txt_ad);

        GalleryClickCallback galleryCallback = new GalleryClickCallback() {
            @Override
            public void onImageSelected(String path) {
                // The crop size is read when the image is tapped, not when the callback is made,
                // so it always reflects the latest slot chosen in the strip.
                Uri uri = Uri.parse(path);
                CropOptions options = new CropOptions();
                options.cropWidth = ImagePickerActivity.this.cropWidth;
                options.cropHeight = ImagePickerActivity.this.cropHeight;
                options.fixAspectRatio = true;
                options.apply();
                options.apply();
                // Source Uri and options travel inside a nested bundle under
                // CROP_IMAGE_EXTRA_BUNDLE; request code 203 is the one onActivityResult checks.
                Intent intent = new Intent();
                intent.setClass (ImagePickerActivity.this, CropImageActivity.class);
                Bundle args = new Bundle();
                args.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                args.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", args);
                ImagePickerActivity.this.startActivityForResult(intent, 203);
            }
        };
        ((ImageView) this.getCachedView(R.id.iv_back)).setOnClickListener(new ImagePickerClickListener(0,this));
        ((LinearLayout) this.getCachedView(R.id.btn_album)).setOnClickListener(new ImagePickerClickListener(1,this));
        AlbumClickCallback albumCallback = new AlbumClickCallback() {
            @Override
            public void onAlbumClick(int position) {
                // Switches from the album list back to gallery mode, then reloads the albums and
                // shows the clicked album's name and images.
                RecyclerView rv_gallery = (RecyclerView) ImagePickerActivity.this.getCachedView(R.id.rv_gallery);
                rv_gallery.setVisibility(View.VISIBLE);
                RelativeLayout layout_selected_img = (RelativeLayout) ImagePickerActivity.this.getCachedView(R.id.layout_selected_img);
                layout_selected_img.setVisibility(View.VISIBLE);
                RecyclerView rv_album = (RecyclerView) ImagePickerActivity.this.getCachedView(R.id.rv_album);
                rv_album.setVisibility(View.GONE);
                TextView tv_title =(TextView) ImagePickerActivity.this.getCachedView(R.id.tv_title);
                // position indexes this freshly loaded list, so it only matches the tapped row
                // while the albums are unchanged since the album list was built; a null list makes
                // requireNonNull throw.
                ArrayList<Album> allAlbum = AdHelper.loadAlbums(ImagePickerActivity.this);

                tv_title.setText(Objects.requireNonNull(allAlbum!=null?allAlbum.get(position).name:null));

               ImagePickerActivity  activity1 = ImagePickerActivity.this;

                ArrayList<Album>   allAlbumList = AdHelper.loadAlbums(activity1);

                ArrayList<String>  imagePathsList = (allAlbumList)!=null?allAlbumList.get(position).paths:null;
                Objects.requireNonNull(imagePathsList);
                GalleryAdapter galleryAdapter =
                        new GalleryAdapter(activity1, imagePathsList, galleryCallback);
                ImagePickerActivity  activity2 = ImagePickerActivity.this;
                Objects.requireNonNull(activity2);

                // Stored in the field so the activity keeps a reference to the adapter of the
                // album now on screen.
                activity2.myGalleryAdapter = galleryAdapter;
                RecyclerView rv_gallery2 = (RecyclerView) ImagePickerActivity.this.getCachedView(R.id.rv_gallery);
                rv_gallery2.setAdapter(galleryAdapter);

            }
        };

        // The screen opens in gallery mode: gallery and selected-image bar visible, album list
        // hidden until the album button is pressed.
        RecyclerView rv_gallery = (RecyclerView) this.getCachedView(R.id.rv_gallery);
        rv_gallery.setVisibility(View.VISIBLE);
        RelativeLayout layout_selected_img = (RelativeLayout)this.getCachedView(R.id.layout_selected_img);
        layout_selected_img.setVisibility(View.VISIBLE);
        RecyclerView rv_album = (RecyclerView)this.getCachedView(R.id.rv_album);
        rv_album.setVisibility(View.GONE);
        RecyclerView rv_album2 = (RecyclerView)this.getCachedView(R.id.rv_album);
        // Span 1 with orientation 1 (vertical) lays the albums out as a single column.
        rv_album2.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager((Context)this, 1, 1, false)));
        ArrayList<Album> allAlbum2 = AdHelper.loadAlbums(this);
        ArrayList<Album> albumList2 =allAlbum2;
        // A null album list throws here, before any adapter is attached or any extra is read.
        Objects.requireNonNull(albumList2);
        AlbumAdapter albumAdapter = new AlbumAdapter(this, albumList2, albumCallback);
        RecyclerView rv_album3 =(RecyclerView) this.getCachedView(R.id.rv_album);
        rv_album3.setAdapter((RecyclerView.Adapter)albumAdapter);
        TextView tv_title = (TextView) this.getCachedView(R.id.tv_title);

        // With no albums on the device the title and the gallery stay empty.
        if (!albumList2.isEmpty()) {
            ArrayList<Album> allAlbum3 = AdHelper.loadAlbums(this);

            // The first album opens by default, both for the title and for the gallery below.
            tv_title.setText(Objects.requireNonNull(allAlbum3!=null? allAlbum3.get(0).name:null));
            RecyclerView rv_gallery2 = (RecyclerView) this.getCachedView(R.id.rv_gallery);
            // Four columns, vertical, for the image thumbnails.
            rv_gallery2.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager((Context)this, 4, 1, false)));
            ArrayList<Album> allAlbum4 = AdHelper.loadAlbums(this);
            ArrayList<String> imagePathsList2 = allAlbum4!=null?allAlbum4.get(0).paths:null;
            Objects.requireNonNull(imagePathsList2);
            myGalleryAdapter = new GalleryAdapter(this, imagePathsList2, galleryCallback);
            RecyclerView rv_gallery3 =(RecyclerView) this.getCachedView(R.id.rv_gallery);
            rv_gallery3.setAdapter((RecyclerView.Adapter)myGalleryAdapter);
        }


        // Missing extras default to 0, so slot 0 and a 0 by 0 crop size are used unless the caller
        // supplies them.
        pos_image =  getIntent().getIntExtra("position", 0);
        cropHeight =  getIntent().getIntExtra("Height", 0);
        cropWidth =  getIntent().getIntExtra("Width", 0);

        ImageClickCallback imageCallback = new ImageClickCallback() {
            @Override
            public void onImageClick(int position,int w, int h) {
                // Selecting a slot also takes its width and height, e.g. a slot of 720 by 1280
                // makes the next gallery tap crop to 720 by 1280.
                pos_image = position;

                cropWidth = w;
                cropHeight = h;

            }
        };


        // Span 1 with horizontal orientation gives a single scrolling row of slots.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1,
                LinearLayout.HORIZONTAL, false);
        ((RecyclerView) this.getCachedView(R.id.rv_image_pack))
                .setLayoutManager(layoutManager);

        // The adapter works on the static EditorVideoActivity.imageList itself, so path changes
        // made in onActivityResult appear once it is notified; pos_image marks the slot selected
        // at start.
        imageListAdapter = new ImageListAdapter(this, EditorVideoActivity.imageList, imageCallback, pos_image);
        RecyclerView rv_image_pack = (RecyclerView) this.getCachedView(R.id.rv_image_pack);
        rv_image_pack.setAdapter((RecyclerView.Adapter) imageListAdapter);
        ((AppCompatTextView) this.getCachedView(R.id.btn_next)).setOnClickListener(new ImagePickerClickListener(2,this));
    }

    @Override
    public void onResume() {
        super.onResume();
        AdHelper.refreshAds(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -1 (RESULT_OK) for request 203 is handled; a cancelled crop leaves the
        // list as it was.
        if (requestCode == 203 && resultCode == -1) {
            try {
                // A missing result, a null uri or a pos_image outside the list throws inside this
                // try and is only printed, so the slot keeps its old path.
                CropImageView.CropResult cropResult = data != null ? (AdHelper.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;

                Uri uri = cropResult.uri;

                  // Only the Uri's path component is stored, so the list holds a file path rather
                  // than a full Uri string.
                  EditorVideoActivity.imageList.get(pos_image).path = uri.getPath();

                imageListAdapter.notifyDataSetChanged();


            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Each id goes through findViewById once and is then served from the map; an id that finds
     * nothing is stored as null and so looked up again on every call.
     */
    public View getCachedView(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }

        return view;
    }

}
