/*
 * Applies the values entered in an edit dialog to the activity's text JSON. After closing the
 * dialog, it walks jsonTextArray and writes the value stored under each index into that element's
 * value field.
 */
package app.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.almenia.musicbeats.activity.EditorVideoActivity;

import h.m.b.d_2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class EditorSaveListener implements View.OnClickListener {
   public final EditorVideoActivity activity;
   public final Dialog dialog;
   /**
    * Keys are Integer indexes into jsonTextArray, so the entry under 0 fills the first text
    * object.
    */
   public final HashMap values;

   public EditorSaveListener(EditorVideoActivity activity, Dialog dialog, HashMap values) {
      this.activity = activity;
      this.dialog = dialog;
      this.values = values;
   }

   @Override
   public final void onClick(View view) {
      try {
         this.dialog.dismiss();
         JSONArray textArray = this.activity.jsonTextArray;
         d_2.c(textArray);
         int length = textArray.length();
         for(int i = 0; i < length; i++) {
            JSONArray currentArray = this.activity.jsonTextArray;
            d_2.c(currentArray);
            // An index with no entry gets null from the map, and the (String) cast in the log line
            // below requires every stored value to be a String.
            currentArray.getJSONObject(i).put("value", this.values.get(Integer.valueOf(i)));
            Log.e("-------", "-----------value-------" + (String)this.values.get(Integer.valueOf(i)));
            Log.e("-------", "-----------jsonTextArray-------" + this.activity.jsonTextArray);
         }
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
