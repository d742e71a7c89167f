package app.ids.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ads.DeleteVideoListener
import app.ads.DialogCancelListener
import com.almenia.musicbeats.activity.PlayVideoActivity
import kotlin.jvm.internal.Ref

/** Asks before deleting the video at path; yes deletes it and closes the player, no closes the dialog. */
fun Activity.deleteImage(path: String) {
    // The ref lets both listeners reach the dialog, which is built only after they are.
    val dialogRef = Ref.ObjectRef<AlertDialog>()
    dialogRef.element = AlertDialog.Builder(this)
        .setTitle("Delete")
        .setMessage("Do you want to delete this video?")
        .setPositiveButton("Yes", DeleteVideoListener(this as PlayVideoActivity, dialogRef, path))
        .setNegativeButton("No", DialogCancelListener(dialogRef))
        .create()
    dialogRef.element.show()
}
