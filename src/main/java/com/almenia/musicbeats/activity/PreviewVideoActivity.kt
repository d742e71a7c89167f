/*
 * Plays a looping, control-free preview of the video record chosen by the "video_id" extra, and
 * hands off to EditorVideoActivity once the record's zip is on disk. onCreate builds the player,
 * the progress dialog and three click listeners. Button 0 of PreviewVideoActivityClickHandler sets
 * fileName and localPath, and then either calls openEditor directly or downloads the zip first.
 * unzip extracts into a folder named after the zip, then calls openEditor. openEditor reads
 * localPath, so that field must be set before either path runs. The player and realm are released
 * in onDestroy.
 */
package com.almenia.musicbeats.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import app.media.core.ads.AdManager
import com.almenia.musicbeats.base.BaseActivity
import app.media.core.helper.AdHelper

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.almenia.musicbeats.R

import io.realm.Realm

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class PreviewVideoActivity : BaseActivity() {
    @JvmField val logTag = "PreviewActivity"
    internal lateinit var player: SimpleExoPlayer
    internal lateinit var progressDialog: Dialog
    /**
     * Stays at 0 when the intent has no "video_id" extra, because onCreate reads it with a default
     * of 0.
     */
    var videoId: Int? = null
    var playPath: String? = null
    /**
     * Absolute path of the zip inside getTempVideoDir(). It is assigned only by the "use video"
     * click, and openEditor throws if this field is read before that click sets it.
     */
    lateinit var localPath: String
    lateinit var fileName: String
    internal lateinit var realm: Realm
     /**
      * Records the user's tap-to-pause toggle from the layout_inflate view. It is separate from
      * the pause done in onPause, so returning to the activity does not clear it.
      */
     var paused:Boolean=false

    // Lets other classes check whether the player was created in onCreate
    internal val isPlayerInitialized: Boolean
        get() = ::player.isInitialized

    /**
     * Pairs a zip entry with the destination file computed for it, so the later steps of the
     * sequence can check and create paths before copying.
     */
    data class ZipIO(@JvmField val entry: ZipEntry, @JvmField val output: File)

     companion object {
        val DEFAULT_VALUE = 0;

        @JvmStatic
        fun unzip(activity: PreviewVideoActivity, zipFile: File, targetDirectory: File, keepZip: Int ) {

            // Extracts beside the zip into a folder named after it; for example,
            // .Temp_Video/abc.zip extracts into .Temp_Video/abc, which is the folder openEditor
            // lists.
            val parent = File(zipFile.parentFile.absolutePath + File.separator + zipFile.nameWithoutExtension)

            if(!parent.exists()){
                parent.mkdirs()
            }

            // The trailing separator makes the prefix test below match only paths inside this
            // folder, not a sibling such as abc2.
            val parentPath = parent.canonicalPath + File.separator

            // Drops any entry whose canonical path leaves the folder, for example one named with
            // "../". It creates parent folders for every kept entry, then copies only the file
            // entries.
            ZipFile(zipFile).use { zip ->
                zip.entries().asSequence()
                        .map { ZipIO(it, File(parent, it.name)) }
                        .filter { it.output.canonicalPath.startsWith(parentPath) }
                        .map { it.output.parentFile?.mkdirs(); it }
                        .filter { !it.entry.isDirectory }
                        .forEach { zipIo ->
                            zip.getInputStream(zipIo.entry).use { input ->
                                zipIo.output.outputStream().use { output ->
                                    input.copyTo(output)
                                }

                            }
                        }
            }

            activity.openEditor()
      }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)

        AdHelper.loadBannerAd(this, "ca-app-pub-0000000000000000/1111111111", findViewById<LinearLayout>(R.id.banner_container), findViewById<AppCompatTextView>(R.id.txt_ad))
        realm = Realm.getDefaultInstance()
        videoId = intent.getIntExtra("video_id", 0)
        // The result is built by string concatenation, so it is never null; if no record is found,
        // it ends in the text "null".
        playPath = AdManager.imageVideoUrl + AdHelper.getVideoRecord(realm, videoId)?.videoUrl

        // Any failure here is only printed, which can leave player uninitialized; this is why
        // later code checks ::player.isInitialized.
        try {
            findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE;

            player = SimpleExoPlayer.Builder(this).build()

            findViewById<PlayerView>(R.id.playerView).player = player;


            val videoSource = MediaItem.fromUri(playPath!!)

            player.setMediaItem(videoSource)
            player.repeatMode = Player.REPEAT_MODE_ALL

            findViewById<PlayerView>(R.id.playerView).useController = false;

            player.playWhenReady = true

            player.prepare()

            findViewById<PlayerView>(R.id.playerView).setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }



        progressDialog = Dialog(this)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialog_progress)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both flags keep the dialog on screen until code dismisses it, so a download in progress
        // cannot be cancelled by a touch.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        AdHelper.loadNativeAd("ca-app-pub-0000000000000000/2222222222", progressDialog.findViewById<LinearLayout>(R.id.native_ad_container))


        val win = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        win.defaultDisplay.getMetrics(DisplayMetrics())

        progressDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The action codes 0, 1 and 2 select the use-video, back and play/pause branches of
        // PreviewVideoActivityClickHandler.
        findViewById<AppCompatTextView>(R.id.btn_use_video).setOnClickListener(PreviewVideoActivityClickHandler(0, this@PreviewVideoActivity))
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(PreviewVideoActivityClickHandler(1, this@PreviewVideoActivity))
        findViewById<RelativeLayout>(R.id.layout_inflate).setOnClickListener(PreviewVideoActivityClickHandler(2, this@PreviewVideoActivity))

    }

    override fun onDestroy() {
        super.onDestroy()
        if (::player.isInitialized) {
            pausePlayer()
            player.stop()
            player.release()

        }
        // Closes the instance opened in onCreate; the click handler also uses it through the realm
        // field.
        realm.close()
    }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

     fun openEditor() {
        // Strips the extension to get the unzip folder; a localPath with no "." makes substring
        // throw.
        val videoName = localPath.substring(0, localPath.lastIndexOf("."))
        var createVidePath = videoName + "/"
        val files = File(videoName).listFiles()
        var uuidStr: File? = null
        if (files != null && files.size > 0) {
            // Takes whichever entry File.listFiles returns first, whose order is not fixed. If the
            // folder is empty or missing, createVidePath ends in the text "null".
            uuidStr = files[0]
            Log.e("---------","-------files---------"+uuidStr)
        }
        createVidePath += uuidStr?.name

        startActivity(Intent(this, EditorVideoActivity::class.java)
                .putExtra("previewvideopath", playPath)
                .putExtra("createvideopath", createVidePath)
                .putExtra("video_id", videoId)
                .putExtra("craftvideopath", localPath))
        finish()
    }

    /**
     * Returns filesDir/<app_name>/.Temp_Video. The root is created first, so each mkdir has an
     * existing parent.
     */
    fun getTempVideoDir(): String {
        val root = applicationContext.filesDir.absolutePath + "/" + resources.getString(R.string.app_name)

        var request = File(root)
        if (!request.exists()) {
            request.mkdir()
        }
        request = File(request, ".Temp_Video")
        if (!request.exists()) {
            request.mkdir()
        }
        return request.absolutePath
    }
    fun pausePlayer(){
        if(::player.isInitialized){
        player.playWhenReady = false;
        player.playbackState
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }
    override fun onResume() {
        super.onResume()
        AdHelper.refreshAds(this)
    }
}
