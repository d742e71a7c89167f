/*
 * Hosts the editor screen. It loops a preview video, loads the template python.json from the
 * folder passed in the intent, and holds the state that EditorClickListener reads and writes when
 * exporting, editing text or toggling playback. onCreate writes two PNGs into a private temp
 * folder and starts PythonJsonLoader; only after that does it create the progress dialog, the
 * adapter and onEditorListener, which works because the loader's UI updates are posted and run
 * after onCreate returns. The loader fills the shared imageList, duration and jsonTextArray, and
 * replacePythonTokens and replaceTextKeys rewrite template placeholders while an export command is
 * built. Export results arrive at onEditorListener, whose success path scans the file and passes
 * through showAdThenNavigate to navigateBack.
 */
package com.almenia.musicbeats.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ImageListAdapter
import app.media.core.ads.AdManager
import com.almenia.musicbeats.base.BaseActivity
import app.media.core.listener.ImageClickCallback
import app.media.core.helper.AdHelper
import app.ads.MediaScanListener
import app.core.shared.model.ImageItem
import app.core.shared.model.VideoItem

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import VideoHandle.OnEditorListener

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.almenia.musicbeats.myutility.CircleProgressBar

import io.realm.Realm

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The public fields are shared state for EditorClickListener. An export reads folderPath,
 * duration, audioPath, trimStart, pythonJsonObject and onEditorListener, and it writes outputPath
 * and videoList.
 */
class EditorVideoActivity : BaseActivity() {
    /**
     * Taken from the "createvideopath" extra. python.json, image names, static input names and
     * {folder_path} are all resolved against this folder.
     */
    var folderPath: String = ""
    private lateinit var player: SimpleExoPlayer
    /**
     * Filled only by export clicks, with one entry per "static_inputs" element.
     */
    var videoList = ArrayList<VideoItem>()
    /**
     * Set by each export; onSuccess scans this path and navigateBack passes it to
     * PlayVideoActivity.
     */
    var outputPath: String = ""
    /**
     * Parsed from the template's video.duration and handed to FFmpegCmd.exec.
     */
    var duration: Long = 0
    lateinit var realm: Realm
    lateinit var dialog: Dialog
    /**
     * Play/pause state toggled by the mode-2 listener; it is true while the user has paused.
     */
    var paused = false
    lateinit var onEditorListener: OnEditorListener
    /**
     * An export adds an audio input only while this is non-empty, and trimStart is used only
     * together with it.
     */
    var audioPath: String = ""
    var trimStart: String = ""
    /**
     * Written by PythonJsonLoader on its background thread and again by the text-picker click on
     * the main thread. An export reads whichever value was stored last.
     */
    var pythonJsonObject: JSONObject? = null
    /**
     * The template's "texts" array, read by the picker adapter and by replaceTextKeys. It stays
     * null when the template has no such key.
     */
    @JvmField var jsonTextArray: JSONArray? = null
    /**
     * Id of the last tapped image, set before ImagePickerActivity is launched.
     */
    var position: Int = 0
    /**
     * "btn_back" makes navigateBack go back; any other value makes it open PlayVideoActivity.
     */
    var action: String=""
    lateinit var pythonJsonPath: String
    lateinit var imageListAdapter: ImageListAdapter

    companion object {
        val instance: EditorVideoActivity? = null
        /**
         * Lives in the companion, so EditorClickListener and the adapter share one list. The
         * loader clears and refills it, and the contents remain across activity instances until
         * the next load.
         */
        @JvmField var imageList = ArrayList<ImageItem>()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.almenia.musicbeats.R.layout.activity_editor_video)

        val mToolbar = findViewById<Toolbar>(com.almenia.musicbeats.R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val mCustomView = LayoutInflater.from(this).inflate(com.almenia.musicbeats.R.layout.custom_actionbar, null)
        val mTitleTextView = mCustomView.findViewById<TextView>(com.almenia.musicbeats.R.id.txt_title_ac)
        mTitleTextView.text = "Editor"

        val btn_export = mCustomView.findViewById<AppCompatTextView>(com.almenia.musicbeats.R.id.btn_export)

        btn_export.visibility = View.VISIBLE

        supportActionBar!!.setCustomView(mCustomView)
        Log.e("------------", "-----------" + ("EditVideoActivity") + "----------")
        realm = Realm.getDefaultInstance()

        val mAdContainerView = findViewById<LinearLayout>(com.almenia.musicbeats.R.id.banner_container)
        val adPreviewText = findViewById<AppCompatTextView>(com.almenia.musicbeats.R.id.txt_ad)
        AdHelper.loadBannerAd(
            this,
            "YOUR_BANNER_AD_UNIT_ID",
            mAdContainerView,
            adPreviewText
        )

        intent.getStringExtra("craftvideopath")!!
        // previewvideopath feeds the player and createvideopath becomes folderPath. Because of the
        // !! assertions, a missing extra ends onCreate with an exception.
        val previewPath = intent.getStringExtra("previewvideopath")!!
        folderPath = intent.getStringExtra("createvideopath")!!

        val strVideoIds = intent.getIntExtra("video_id", 0)

        try {
            val player_view = findViewById<PlayerView>(com.almenia.musicbeats.R.id.playerView)
            player_view.visibility = View.VISIBLE
            player = SimpleExoPlayer.Builder(this).build()
            player_view.player = player
            val media = MediaItem.fromUri(previewPath)
            player.setMediaItem(media)
            // The preview loops with no on-screen controls and starts playing as soon as it is
            // prepared.
            player.setRepeatMode(Player.REPEAT_MODE_ALL)

            player_view.useController = false
            player.setPlayWhenReady(true)
            player.prepare()

            findViewById<PlayerView>(com.almenia.musicbeats.R.id.playerView).setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
        } catch (ee: NullPointerException) {
            ee.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both images are rewritten from drawables on every onCreate. An export reads
        // watermark.png from this same folder, so the file name must match.
        val filePath: String = getTempVideoDir() + "watermark.png"
        val filePath2: String = getTempVideoDir() + "no_watermark.png"
        val bm = BitmapFactory.decodeResource(getResources(), com.almenia.musicbeats.R.drawable.ic_example)
        val bm2 = BitmapFactory.decodeResource(getResources(), com.almenia.musicbeats.R.drawable.ic_no_watermark)
        try {
            FileOutputStream(filePath).use { out -> bm.compress(Bitmap.CompressFormat.PNG, 100, out) }
            FileOutputStream(filePath2).use { out -> bm2.compress(Bitmap.CompressFormat.PNG, 100, out) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val video_name = File(folderPath).name
        // The loader starts before dialog, imageListAdapter and onEditorListener are assigned. Its
        // UI work is posted with runOnUiThread and cannot run until onCreate has returned, by
        // which point all three are set.
        pythonJsonPath = "$folderPath/python.json"
        val asyncTask = PythonJsonLoader()
        asyncTask.execute(pythonJsonPath)
        // This is the export progress dialog, and the user cannot cancel it. onProgress shows it,
        // while onFailure and onSuccess dismiss it.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(com.almenia.musicbeats.R.layout.dialog_progress)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val lytNativeAdContainer = dialog.findViewById<LinearLayout>(com.almenia.musicbeats.R.id.native_ad_container)
        AdHelper.loadNativeAd(
                "YOUR_NATIVE_AD_UNIT_ID",
                lytNativeAdContainer)
        val wm: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // Each control gets its own EditorClickListener: mode 0 for export, 1 for text entry, and
        // 2 for play/pause on the preview area.
        mCustomView.findViewById<AppCompatTextView>(com.almenia.musicbeats.R.id.btn_export).setOnClickListener(EditorClickListener(0,this))

        val btn_enter_text = findViewById<CardView>(com.almenia.musicbeats.R.id.btn_enter_text)
        btn_enter_text.setOnClickListener(EditorClickListener(1,this))

        val inflate = findViewById<RelativeLayout>(com.almenia.musicbeats.R.id.layout_inflate)
        inflate.setOnClickListener(EditorClickListener(2,this))

        // Registered inside onCreate, before the activity starts, as the result API requires. On
        // RESULT_OK the returned data is only logged, and the list is redrawn from imageList.
        val registerForExternalAudioResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.e("---------","-----------resultLauncher-------${result.data?.data}")
                    imageListAdapter.notifyDataSetChanged()
                }
            }

        // The adapter calls this with the tapped image's id and two values. The whole imageList is
        // sent as Gson JSON, the id goes under "position", and the two values go under "Width" and
        // "Height".
        val myFragment = ImageClickCallback { id, i, j ->
            val gson = Gson()
            val fromJson = gson.toJson(imageList)
            Log.e("-----------","------Width--------$i")
            position = id
            val intent = Intent(this, ImagePickerActivity::class.java)
                .putExtra("mListPhotos", fromJson)
                .putExtra("position", id)
                .putExtra("Width", i)
                .putExtra("Height", j)
            registerForExternalAudioResult.launch(intent, null)
        }
        val rv_images = findViewById<RecyclerView>(com.almenia.musicbeats.R.id.rv_images)
        // One span with horizontal orientation gives a single scrolling row.
        rv_images.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        // position is still 0 here, because no image has been tapped when the adapter is built.
        imageListAdapter = ImageListAdapter(this, imageList, myFragment, position)
        rv_images.adapter = imageListAdapter

        // onProgress may arrive off the main thread, so dialog work is posted to the UI thread.
        // onFailure closes the progress dialog and tells the user.
        onEditorListener = object : OnEditorListener {
            override fun onProgress(o: Float) {
                runOnUiThread(Runnable {
                    progressDialog.show()
                    val progress = progressDialog.findViewById<View>(com.almenia.musicbeats.R.id.circle_progressbar) as CircleProgressBar
                    // The float is truncated, so 42.9 shows as 42.
                    progress.progress = o.toInt()
                })
            }

            override fun onFailure() {
                Log.e("--------", "--------onFailure-----------")
                runOnUiThread(Runnable {
                    dialog.dismiss()
                    Toast.makeText(this@EditorVideoActivity, "Export failed", Toast.LENGTH_LONG).show()
                })
            }

            override fun onSuccess() {
                Log.e("--------", "--------onSuccess-----------")
                runOnUiThread(Runnable {
                    // After the progress dialog closes, scanning registers the new file with the
                    // media store, and the ad step then decides when navigateBack runs. action is
                    // "btn_back" only if the home button was used, so navigation normally opens
                    // PlayVideoActivity.
                    dialog.dismiss()
                    val path: String = outputPath
                    try {
                        MediaScannerConnection.scanFile(
                            this@EditorVideoActivity,
                            arrayOf<String>(path),
                            null,
                            MediaScanListener.instance)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    showAdThenNavigate()
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("------------", "---------------onDestroy--------------")
        // Guarded because the player is created inside onCreate's try block and is not set if that
        // failed.
        if (::player.isInitialized) {
            pausePlayer()
            player.stop(false)
            player.release()
        }
        // Balances the Realm.getDefaultInstance call in onCreate.
        realm.close()
    }

    /**
     * Reached only through showAdThenNavigate. onBackPressedDispatcher runs any registered back
     * callbacks, and otherwise applies the default back behaviour.
     */
    fun navigateBack() {
        if (action == "btn_back") {
            Log.e("-----------","-----------btn_back----------")
            onBackPressedDispatcher.onBackPressed()
        } else {
            startActivity(
                Intent(this, PlayVideoActivity::class.java)
                    .putExtra("image_path", outputPath))
            finish()
        }
    }

    /**
     * Creates filesDir/<app_name>/.Temp_Video one level at a time if needed, and returns it with a
     * trailing slash. Callers therefore append a bare file name, as in getTempVideoDir() +
     * "watermark.png".
     */
    fun getTempVideoDir(): String {
        val tempVideo: String
        val myDir = applicationContext.filesDir
        val myDir1 = File(myDir.absolutePath + "/" + resources.getString(com.almenia.musicbeats.R.string.app_name))
        if (!myDir1.exists()) myDir1.mkdir()
        val myDir2 = File(myDir1, ".Temp_Video")
        if (!myDir2.exists()) myDir2.mkdir()
        tempVideo = myDir2.absolutePath + "/"
        return tempVideo
    }

    override fun onPause() {
        super.onPause()
        Log.e("------------", "------------onPause------------")
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        Log.e("------------", "---------------onResume--------------")
        AdHelper.refreshAds(this)
        resumePlayer()
    }

    /**
     * Alias for dialog, used by onProgress.
     */
    val progressDialog: Dialog
        get() = dialog

    fun pausePlayer() {
        if (::player.isInitialized){
            player.setPlayWhenReady(false)
        }
    }

    fun resumePlayer() {
        if (::player.isInitialized){
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Home/up sets action first so that, after the ad, navigateBack goes back instead of opening
     * the player.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            action = "btn_back"
            showAdThenNavigate()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Lines are concatenated without separators, so "a\nb" becomes "ab". Any failure is logged and
     * an empty string is returned, which callers then pass to JSONObject.
     */
    fun readFile(fileName: String): String {
        var text = ""
        try {
            val fis = FileInputStream(File(fileName))
            val `is` = BufferedReader(InputStreamReader(fis))
            val sb = StringBuilder()
            var line: String? = null
            while (`is`.readLine().also { line = it } != null) {
                sb.append(line)
            }
            fis.close()
            text = sb.toString()
        } catch (e: Exception) {
            Log.e("FileException>>>>", Log.getStackTraceString(e))
        }
        return text
    }

    /**
     * Same check as in EditorClickListener, against this activity's folderPath. A name that
     * resolves outside the folder throws IOException, which aborts the whole template load.
     */
    private fun resolveInFolder(name: String): String {
        val base = File(folderPath).canonicalFile
        val file = File(base, name).canonicalFile
        if (!file.path.startsWith(base.path + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return folderPath + File.separator + name
    }

    /**
     * Rewrites the template's placeholder tokens into filter names; for example, "{pythono}=1"
     * becomes "overlay=1".
     */
    fun replacePythonTokens(textToReplace: String): String {
        return textToReplace
            .replace("{pythoncomplex}", "filter_complex")
            .replace("{pythonmerge}", "alphamerge")
            .replace("{pythono}", "overlay")
            .replace("{pythonz}", "zoom")
            .replace("{pythonf}", "fade")
    }

    /**
     * Applies the same token rewrites as replacePythonTokens except "{pythonf}". Then each "texts"
     * entry's replace_key is replaced by its value, and {folder_path} by folderPath plus a
     * separator. "{pythonf}" is rewritten last, so it is replaced inside substituted values too,
     * while the other tokens are not. For example, with the entry
     * {"replace_key":"{t1}","value":"Hi"}, "text={t1}" becomes "text=Hi".
     */
    fun replaceTextKeys(textToReplace: String): String {
        Log.e("-----------","---------replaceString1------------")
        var replaceString = textToReplace
            .replace("{pythoncomplex}", "filter_complex")
            .replace("{pythonmerge}", "alphamerge")
            .replace("{pythono}", "overlay")
            .replace("{pythonz}", "zoom")
        // {folder_path} is replaced only inside this loop, so it stays unchanged when there are no
        // text entries.
        if (jsonTextArray != null && jsonTextArray!!.length() != 0) {
            var i = 0
            while (i < jsonTextArray!!.length()) {
                try {
                    run {
                        val mJsonObject = jsonTextArray!!.getJSONObject(i)
                        val replaceKey = mJsonObject.getString("replace_key")
                        val value = mJsonObject.getString("value")
                        replaceString = replaceString.replace(replaceKey, value)
                        Log.e("-----------","---------folder_path------------")
                        replaceString = replaceString.replace("{folder_path}", folderPath + File.separator)
                        Log.e("-----------","---------folder_path------------$replaceString")
                    }
                } catch (e: JSONException) {
                    Log.e("textJson>>>", Log.getStackTraceString(e))
                }
                i++
            }
        }
        return replaceString.replace("{pythonf}", "fade")
    }

    /**
     * Takes the python.json path as its only parameter and always returns null; all its work is
     * done through side effects on the activity.
     */
    inner class PythonJsonLoader : AsyncTask<String, Void, String?>() {
        protected override fun onPreExecute() {
            super.onPreExecute()
        }

        protected override fun doInBackground(vararg params: String): String? {
            try {
                // A missing or unreadable file gives "" from readFile, which makes the JSONObject
                // constructor throw. The empty catch then leaves imageList as it was, and duration
                // at 0. The shared list is swapped on the UI thread, where the adapter reads it.
                pythonJsonObject = JSONObject(readFile(params[0]))
                val jsonArray: JSONArray = pythonJsonObject!!.getJSONArray("images")
                val images = ArrayList<ImageItem>()
                val size: Int = jsonArray.length()
                for (i in 0 until size) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                    // Every name is checked before anything is posted, so one bad entry throws and
                    // discards the whole new list.
                    val path = resolveInFolder(jsonObject.getString("name"))
                    images.add(ImageItem(
                            jsonObject.getString("name"),
                            jsonObject.getInt("w"),
                            jsonObject.getInt("h"),
                            path,
                            jsonObject.getJSONArray("prefix"),
                            jsonObject.getJSONArray("postfix")
                        ))
                }
                runOnUiThread {
                    imageList.clear()
                    imageList.addAll(images)
                    imageListAdapter.notifyDataSetChanged()
                }
                // Parsed after the image list is posted. A non-integer value such as "12.5"
                // therefore still leaves the new images shown, while the "texts" step below is
                // skipped.
                duration = pythonJsonObject!!.getJSONObject("video").getString("duration").toLong()
                // Whether "texts" is present decides if the text button is shown.
                if (pythonJsonObject!!.has("texts")) {
                    jsonTextArray = pythonJsonObject!!.getJSONArray("texts")
                    // The view's visibility is changed on the UI thread.
                    runOnUiThread {
                        findViewById<View>(com.almenia.musicbeats.R.id.btn_enter_text).visibility = View.VISIBLE
                    }
                } else {
                    runOnUiThread {
                        findViewById<View>(com.almenia.musicbeats.R.id.btn_enter_text).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            // Refreshes the adapter once more on the main thread after the background work
            // finishes.
            imageListAdapter.notifyDataSetChanged()
        }

    }

    /**
     * navigateBack runs either immediately when no ad is loaded, or after the ad is dismissed. If
     * the ad fails to show, the callback navigates as well.
     */
    fun showAdThenNavigate() {
        // Shows the interstitial if one is loaded; otherwise navigates right away
        val interstitialAd = AdManager.interstitialAd
        // The callback is set before show, so both a dismissal and a failed show lead to
        // navigateBack.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.e("TAG", "Ad was dismissed.")
                    // The shared reference is cleared so the same ad is not shown again, and
                    // loadInterstitialAd is called before navigating.
                    AdManager.interstitialAd = null
                    loadInterstitialAd()
                    navigateBack()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("TAG", "Ad failed to show.")
                    AdManager.interstitialAd=null
                    navigateBack()
                }

                override fun onAdShowedFullScreenContent() {
                    Log.e("TAG", "Ad showed fullscreen content.")
                }

            })
            // Reads AdManager.interstitialAd again; the ?. skips show if it became null in
            // between.
            val largepopuPAd = AdManager.interstitialAd
            largepopuPAd?.show(this@EditorVideoActivity)
        } else {
            // With no ad, loadInterstitialAd is called and navigation happens at once.
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            loadInterstitialAd()
            navigateBack()
        }
    }
}
