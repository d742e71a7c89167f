/*
 * Click listener shared by the picker's buttons that picks its action from the type given at
 * construction: 0 goes back, 1 hides the gallery and shows the album list, 2 returns a result and
 * closes the picker. The activity is held as Object and cast to ImagePickerActivity on every
 * click, so it must be that activity.
 */
package com.almenia.musicbeats.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.almenia.musicbeats.R;

public final class ImagePickerClickListener implements View.OnClickListener {

      public final int type ;
      public final Object activity ;

    public ImagePickerClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickType = type;
        switch (clickType) {
            case 0:
                ((ImagePickerActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                // Reverses the gallery mode set by onCreate and by an album click, leaving only
                // the album list visible.
                RecyclerView rv_gallery = (RecyclerView) ((ImagePickerActivity) activity).getCachedView(R.id.rv_gallery);
                rv_gallery.setVisibility(View.GONE);
                RelativeLayout layout_selected_img =(RelativeLayout)
                        ((ImagePickerActivity) activity).getCachedView(R.id.layout_selected_img);
                layout_selected_img.setVisibility(View.GONE);
                RecyclerView rv_album = (RecyclerView)
                        ((ImagePickerActivity) activity).getCachedView(R.id.rv_album);
                rv_album.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Finishes with result -1 (RESULT_OK) and a constant action and data Uri; the
                // picked paths travel in EditorVideoActivity.imageList, not in this Intent.
                String path = "content://result_uri";
                Intent intent = new Intent("com.lyricalvideo.mvlyrics.RESULT_ACTION", Uri.parse(path));

                ((ImagePickerActivity) activity).setResult(-1, intent);

                ((ImagePickerActivity)activity).finish();
                break;
            default:
                // Types other than 0 to 2 end in a NullPointerException, since throwing null
                // throws that.
                throw null;
        }


    }
}
