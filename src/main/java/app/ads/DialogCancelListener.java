/*
 * Closes the dialog held in a shared reference cell when its cancel button is tapped; the cell
 * must already hold the dialog, and the dialog passed to onClick is not used.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import h.m.b.d_2;
import kotlin.jvm.internal.Ref;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
   public final Ref.ObjectRef dialogRef;

   public DialogCancelListener(Ref.ObjectRef dialogRef) {
      this.dialogRef = dialogRef;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      AppCompatDialog dialog = (AlertDialog)this.dialogRef.element;
      d_2.c(dialog);
      dialog.dismiss();
   }
}
