/*
 * Shows the user's saved videos in a two-column grid. When the view is created, it lists the
 * app-named folder in storage, keeps the .mp4 files, and hands their paths to a VideoListAdapter
 * whose click callback opens PlayVideoActivity. It also loads a banner ad and reveals the no-video
 * layout when the list is empty. Views are found through an id cache that is cleared when the view
 * is destroyed.
 */
package app.mvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoListAdapter;
import app.media.core.listener.VideoClickCallback;
import app.media.core.helper.AdHelper;

import com.almenia.musicbeats.activity.PlayVideoActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import h.m.b.d_2;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MyWorkFragment extends Fragment {
   public VideoClickCallback videoClickListener;
   public GridLayoutManager gridLayoutManager;
   public VideoListAdapter myCreationAdapter;
   /**
    * Map from view id to view, used by _$_findCachedViewById; it is created on the first lookup
    * and emptied in onDestroyView, so a recreated view is not served stale views.
    */
   public HashMap _$_findViewCache;
   /**
    * Holds the absolute paths of the videos found; this list is the one passed to the adapter.
    */
   public ArrayList<String> videoPaths = new ArrayList<>();

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap findViewCache = this._$_findViewCache;
      if(findViewCache != null) {
         findViewCache.clear();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      d_2.e(view, "view");
      // Clearing first keeps a recreated view from listing each video twice.
      this.videoPaths.clear();
      File folder;
      // From API level 30 the folder sits in the app's own external files directory; older
      // releases use a folder of the same name at the top of external storage.
      if(Build.VERSION.SDK_INT >= 30) {
         Activity activity = this.getActivity();
         String folderName = String.valueOf(activity != null ? activity.getExternalFilesDir(null) : null) + File.separator + this.getString(com.almenia.musicbeats.R.string.app_name);
         folder = new File(folderName);
      } else {
         folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + this.getString(com.almenia.musicbeats.R.string.app_name));
      }

      String folderPath = folder.getAbsolutePath();
      // listFiles returns null when the folder is missing or not a directory, which leaves the
      // list empty and shows the no-video layout.
      File[] files = (new File(folderPath)).listFiles();
      if(files != null) {
         try {
            for(File file : files) {
               d_2.d(file, "file");
               Log.e("@@@@@@@@@@@@", "File ---" + file.getAbsolutePath().toString());
               String path = file.getAbsolutePath();
               d_2.d(path, "file.absolutePath");
               // The match is case-sensitive, so clip.mp4 is kept and clip.MP4 is skipped.
               if(StringsKt.endsWith(path, ".mp4", false)) {
                  this.videoPaths.add(file.getAbsolutePath());
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      FragmentActivity hostActivity = this.requireActivity();
      d_2.d(hostActivity, "requireActivity()");
      LinearLayout bannerContainer = (LinearLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.banner_container);
      d_2.d(bannerContainer, "banner_container");
      AppCompatTextView adText = (AppCompatTextView)this._$_findCachedViewById(com.almenia.musicbeats.R.id.txt_ad);
      d_2.d(adText, "txt_ad");
      AdHelper.loadBannerAd(hostActivity, "YOUR_BANNER_AD_UNIT_ID", bannerContainer, adText);
      // The callback must be set before the adapter is built, because the adapter receives it;
      // each tap opens PlayVideoActivity with the path under the image_path extra.
      this.videoClickListener = new VideoClickCallback() {
         @Override
         public void onVideoClick(String path) {
            d_2.e(path, "path");
            MyWorkFragment.this.startActivity(new Intent(MyWorkFragment.this.requireContext(), PlayVideoActivity.class).putExtra("image_path", path));
         }
      };
      Context context = this.requireContext();
      // Two spans, vertical orientation (1) and a layout that is not reversed.
      this.gridLayoutManager = new GridLayoutManager(context, 2, 1, false);
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(com.almenia.musicbeats.R.id.rv_mywork);
      d_2.d(recyclerView, "rv_mywork");
      GridLayoutManager layoutManager = this.gridLayoutManager;
      if(layoutManager == null) {
         d_2.j("gridLayoutManager");
         throw null;
      }

      recyclerView.setLayoutManager(layoutManager);
      Context adapterContext = this.requireContext();
      d_2.d(adapterContext, "requireContext()");
      ArrayList<String> paths = this.videoPaths;
      VideoClickCallback clickListener = this.videoClickListener;
      if(clickListener == null) {
         d_2.j("videoClick");
         throw null;
      }

      this.myCreationAdapter = new VideoListAdapter(adapterContext, paths, clickListener);
      RecyclerView list = (RecyclerView)this._$_findCachedViewById(com.almenia.musicbeats.R.id.rv_mywork);
      d_2.d(list, "rv_mywork");
      VideoListAdapter adapter = this.myCreationAdapter;
      if(adapter == null) {
         d_2.j("myCreationAdapter");
         throw null;
      }

      list.setAdapter(adapter);
      // Only the empty case changes this layout's visibility, setting it to visible (0).
      if(this.videoPaths.size() == 0) {
         RelativeLayout noVideoLayout = (RelativeLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.layout_no_video);
         d_2.d(noVideoLayout, "layout_no_video");
         noVideoLayout.setVisibility(0);
      }

   }

   // Looks up a view by id in the fragment's root view and caches the result
   public View _$_findCachedViewById(int id) {
      // A missing root returns null without caching, so the lookup is retried once the view
      // exists; a null stored from findViewById is also looked up again, because get returns null
      // for it.
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      d_2.e(inflater, "inflater");
      // Inflates without attaching, since the fragment manager adds the returned view to the
      // container itself.
      return inflater.inflate(com.almenia.musicbeats.R.layout.fragment_mywork, container, false);
   }
}
