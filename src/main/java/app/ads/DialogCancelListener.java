package app.ads;

import android.content.DialogInterface;

import e.b.c.r;

import h.m.b.d_2;

/**
 * Closes the dialog held in the shared holder, which must be set by then.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
   public final h.m.b.g_2 dialogRef;

   public DialogCancelListener(h.m.b.g_2 dialogRef) {
      this.dialogRef = dialogRef;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      r dialog = (e.b.c.g_2)this.dialogRef.n;
      d_2.c(dialog);
      dialog.dismiss();
   }
}
