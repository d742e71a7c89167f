/*
 * Shows the settings screen. It inflates fragment_settings, writes a fixed version label, and
 * wires the rate, share, policy and update rows to SettingsClickListener with actions 0 to 3. It
 * passes itself as the owner, which each action casts back to. Views come from an id cache that
 * onDestroyView empties.
 */
package app.mvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.Fragment;

import h.m.b.d_2;

import java.util.HashMap;

public final class SettingsFragment extends Fragment {
   /**
    * Map from view id to view, created lazily by _$_findCachedViewById and reset when the view is
    * destroyed.
    */
   public HashMap _$_findViewCache;

   @Override
   public void onDestroyView() {
      // Runs before the cache is cleared, so later lookups rebuild views from the new root instead
      // of returning views from the discarded layout.
      super.onDestroyView();
      HashMap findViewCache = this._$_findViewCache;
      if(findViewCache != null) {
         findViewCache.clear();
      }

   }

   // Looks up a view by id in the fragment's root view and caches the result
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      // Only a null cached entry triggers a real findViewById, and a null root returns null
      // without touching the cache.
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
      return inflater.inflate(com.almenia.musicbeats.R.layout.fragment_settings, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      d_2.e(view, "view");
      // onViewCreated runs after onCreateView has returned the root, so getView() is set and the
      // lookups here find the inflated rows.
      TextView versionText = (AppCompatTextView)this._$_findCachedViewById(com.almenia.musicbeats.R.id.txt_version);
      d_2.d(versionText, "txt_version");
      // The label is fixed text, not read from the package's version info.
      versionText.setText("Version: 3");
      ((LinearLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.btn_rate_us)).setOnClickListener(new SettingsClickListener(0, this));
      ((LinearLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.btn_share)).setOnClickListener(new SettingsClickListener(1, this));
      ((LinearLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.btn_policy)).setOnClickListener(new SettingsClickListener(2, this));
      ((LinearLayout)this._$_findCachedViewById(com.almenia.musicbeats.R.id.btn_check_update)).setOnClickListener(new SettingsClickListener(3, this));
   }
}
