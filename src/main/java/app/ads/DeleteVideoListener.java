/*
 * Handles the confirm button of a video delete dialog. It closes the dialog, deletes the file at
 * path and removes its media store row, then reports the outcome and finishes the activity on
 * success. The dialog is read through a shared reference cell, so the cell must hold the dialog by
 * the time the button is tapped.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.almenia.musicbeats.activity.PlayVideoActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import h.m.b.d_2;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.IOException;

public final class DeleteVideoListener implements DialogInterface.OnClickListener {
   public final PlayVideoActivity activity;
   public final Ref.ObjectRef dialogRef;
   public final String path;

   public DeleteVideoListener(PlayVideoActivity activity, Ref.ObjectRef dialogRef, String path) {
      this.activity = activity;
      this.dialogRef = dialogRef;
      this.path = path;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      AppCompatDialog dialog = (AlertDialog)this.dialogRef.element;
      d_2.c(dialog);
      dialog.dismiss();
      File file = new File(this.path);
      if(file.exists()) {
         file.delete();
         ContentResolver contentResolver = this.activity.getContentResolver();
         d_2.d(contentResolver, "contentResolver");
         String canonicalPath;
         try {
            canonicalPath = file.getCanonicalPath();
            d_2.d(canonicalPath, "file.canonicalPath");
         } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
            d_2.d(canonicalPath, "file.absolutePath");
         }

         // Remove the media store entry, falling back to the absolute path
         Uri contentUri = MediaStore.Files.getContentUri("external");
         // The row is matched first by canonical path; a second delete with the absolute path is
         // tried only when the first removes zero rows and the two path strings differ.
         if(contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if(!d_2.a(absolutePath, canonicalPath)) {
               contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
         }
      }

      // Success is judged by whether the file still exists, so a path that never existed skips
      // deletion yet still shows Deleted and finishes.
      if(file.exists()) {
         Toast.makeText(this.activity.getApplicationContext(), "Could not delete the video", Toast.LENGTH_LONG).show();
         return;
      }

      Toast.makeText(this.activity.getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
      this.activity.finish();
   }
}
