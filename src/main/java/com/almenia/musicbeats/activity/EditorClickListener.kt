/*
 * Handles the three clickable controls of EditorVideoActivity and picks the action from the mode
 * given at construction: 0 builds and runs an export command, 1 opens the text picker dialog, and
 * 2 toggles preview playback. Mode 0 reads the template held in the activity's pythonJsonObject,
 * the shared EditorVideoActivity.imageList and the activity's audio fields. It assembles an ffmpeg
 * argument list in a fixed order and hands it to FFmpegCmd.exec together with the activity's
 * duration and onEditorListener. Mode 1 reloads the template from pythonJsonPath and gives one map
 * to both the picker adapter and the save listener. The progress, failure or success of an export
 * reaches the activity only through onEditorListener.
 */
package com.almenia.musicbeats.activity

import Jni.FFmpegCmd

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.TextPickerAdapter
import app.ads.EditorSaveListener
import app.core.shared.model.VideoItem

import com.almenia.musicbeats.R

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state besides the mode and the activity. One instance is registered per control, so an
 * instance's behaviour never changes after construction.
 */
class EditorClickListener: View.OnClickListener {
    private val activity: EditorVideoActivity
    /**
     * Selects the branch in onClick. Only 0, 1 and 2 have a branch, so any other value makes a
     * click do nothing.
     */
    private val mode: Int

    constructor(mode: Int, mActivity: EditorVideoActivity) {
        this.mode = mode
        activity = mActivity
    }

    /**
     * Joins name onto folderPath after checking, on canonical paths, that the result lies strictly
     * inside the folder. With folderPath "/t/a", "img.png" passes and returns "/t/a/img.png",
     * while "../b.png" resolves to "/t/b.png" and throws IOException. An empty name resolves to
     * the folder itself and also throws. The returned string is built from folderPath as given,
     * not from its canonical form.
     */
    private fun resolveInFolder(folderPath: String, name: String): String {
        val base = File(folderPath).canonicalFile
        val file = File(base, name).canonicalFile
        if (!file.path.startsWith(base.path + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return folderPath + File.separator + name
    }

    /**
     * The clicked view is not read; the branch depends only on mode.
     */
    override fun onClick(v: View?) {
        run {
            run {
                run {
                    run {
                        when (mode) {
                            0 -> {
                                val imageList = EditorVideoActivity.imageList
                                // Formats the current time as day, month, year, hour, minute and
                                // second joined by underscores. Output names are therefore unique
                                // only to the second, and two exports in the same second get the
                                // same path.
                                val date = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss")
                                val calendar = Calendar.getInstance()
                                val strDate = date.format(calendar.time)
                                val temp_video_path = StringBuilder()
                                val savePath : File
                                // On API level R and above, the output folder sits in the app's
                                // own external files directory; below that, it sits at the root of
                                // shared external storage. In both cases the folder is named after
                                // the app_name string.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    val path = activity.getExternalFilesDir(null).toString() +
                                            File.separator + activity.getString(R.string.app_name)
                                    savePath = File(path)
                                }else{
                                    val path = Environment.getExternalStorageDirectory().toString() + File.separator + activity.getString(R.string.app_name)
                                    savePath = File(path)
                                }
                                // mkdir creates only the last path segment, so the parent
                                // directory must already exist.
                                if (!savePath.exists()) {
                                    savePath.mkdir()
                                }
                                // The result has the form <savePath>/video_<timestamp>.mp4.
                                temp_video_path.append(savePath.absolutePath + File.separator)
                                    .append("video_").append(strDate).append(".mp4")
                                // Stored on the activity before the command is built, because
                                // onSuccess and navigateBack read it later to scan and open the
                                // file.
                                activity.outputPath = temp_video_path.toString()
                                val command = ArrayList<String>()
                                // The program name comes first, followed by arguments in the order
                                // they are appended below. That order matters because ffmpeg
                                // options apply to the input or output that follows them.
                                command.add("ffmpeg")
                                try {
                                    var i = 0
                                    // Arguments under "e" open the command. getJSONArray throws
                                    // when a key is missing, which ends building through the catch
                                    // below. Every key read here is therefore required: "e",
                                    // "static_inputs", "m", "n", "g", "c", "d" and "s", plus "r"
                                    // without audio, or "i" and "o" with audio.
                                    val jsonArray: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("e")
                                    if (jsonArray.length() != 0) {
                                        val l: Int = jsonArray.length()
                                        i = 0
                                        while (i < l) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsonArray.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    // Each image in the shared list adds its prefix tokens, then
                                    // its path, then its postfix tokens, in list order. For
                                    // example, prefix ["x","y"] and postfix ["z"] produce "x",
                                    // "y", path, "z". The list is the one PythonJsonLoader filled.
                                    i = 0
                                    while (i < EditorVideoActivity.imageList.size) {
                                        if (EditorVideoActivity.imageList[i].prefix.length() != 0) {
                                            var i2 = 0
                                            val l2: Int =
                                                EditorVideoActivity.imageList[i].prefix.length()
                                            i2 = 0
                                            while (i2 < l2) {
                                                command.add(
                                                    activity.replacePythonTokens(
                                                        EditorVideoActivity.imageList[i].prefix.getString(
                                                            i2
                                                        )
                                                    )
                                                )
                                                i2++
                                            }
                                        }
                                        // This path was resolved inside folderPath when the
                                        // template was loaded, and it is added without token
                                        // replacement.
                                        command.add(EditorVideoActivity.imageList[i].path)
                                        if (EditorVideoActivity.imageList[i].postfix.length() != 0) {
                                            var i2 = 0
                                            val l2: Int =
                                                EditorVideoActivity.imageList[i].postfix.length()
                                            i2 = 0
                                            while (i2 < l2) {
                                                command.add(
                                                    activity.replacePythonTokens(
                                                        EditorVideoActivity.imageList[i].postfix.getString(
                                                            i2
                                                        )
                                                    )
                                                )
                                                i2++
                                            }
                                        }
                                        i++
                                    }
                                    // Each "static_inputs" entry is resolved inside folderPath,
                                    // appended to the activity's videoList, and then adds prefix,
                                    // path and postfix the same way the images do. A name that
                                    // resolves outside the folder throws and fails the export.
                                    val jsonVideoInputArray: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("static_inputs")
                                    var j = 0
                                    while (j < jsonVideoInputArray.length()) {
                                        run {
                                            val jsonObject: JSONObject =
                                                jsonVideoInputArray.getJSONObject(j)
                                            val staticPath: String =
                                                resolveInFolder(
                                                    activity.folderPath,
                                                    jsonObject.getString("name")
                                                )
                                            // The item keeps the raw name, the resolved path and
                                            // its own prefix and postfix arrays. Both arrays are
                                            // required, so a missing one also fails the export.
                                            activity.videoList.add(
                                                VideoItem(
                                                    jsonObject.getString("name"),
                                                    staticPath,
                                                    jsonObject.getJSONArray("prefix"),
                                                    jsonObject.getJSONArray("postfix")
                                                )
                                            )
                                            val firstVideoPath: String = activity.videoList[0].videoPath
                                            if (activity.videoList[j].preFix.length() != 0) {
                                                var k = 0
                                                val l2: Int =
                                                    activity.videoList[j].preFix.length()
                                                k = 0
                                                while (k < l2) {
                                                    command.add(
                                                        activity.replacePythonTokens(
                                                            activity.videoList[j].preFix.getString(
                                                                k
                                                            )
                                                        )
                                                    )
                                                    k++
                                                }
                                            }
                                            // Like image paths, static input paths are added as
                                            // resolved, without token replacement.
                                            command.add(activity.videoList[j].videoPath)
                                            if (activity.videoList[j].postFix.length() != 0) {
                                                var k = 0
                                                val l2: Int =
                                                    activity.videoList[j].postFix.length()
                                                k = 0
                                                while (k < l2) {
                                                    command.add(
                                                        activity.replacePythonTokens(
                                                            activity.videoList[j].postFix.getString(k)
                                                        )
                                                    )
                                                    k++
                                                }
                                            }
                                        }
                                        j++
                                    }
                                    // In every export, the watermark PNG that onCreate writes into
                                    // getTempVideoDir is added as an input after all images and
                                    // static inputs.
                                    command.add("-i")
                                    command.add(activity.getTempVideoDir() + "watermark.png")
                                    // The audio input is added only while audioPath is set. If
                                    // trimStart is also set, "-ss" with that value goes before
                                    // this "-i", so it acts as an input seek on the audio alone.
                                    if (activity.audioPath != "") {
                                        if (activity.trimStart != "") {
                                            command.add("-ss")
                                            command.add(activity.trimStart)
                                        }
                                        command.add("-i")
                                        command.add(activity.audioPath)
                                    }
                                    val l: Int
                                    // Arguments under "m" follow the inputs in every export.
                                    val jsonVo: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("m")
                                    if (jsonVo.length() != 0) {
                                        l = jsonVo.length()
                                        i = 0
                                        while (i < l) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsonVo.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    // Without audio the "r" array is used, and with audio the "i"
                                    // array. Unlike the other keys, these go through
                                    // replaceTextKeys, so text values and {folder_path} are
                                    // substituted into them as well.
                                    if (activity.audioPath == "") {
                                        val json: JSONArray =
                                            activity.pythonJsonObject!!.getJSONArray("r")
                                        if (json.length() != 0) {
                                            val l2: Int = json.length()
                                            i = 0
                                            while (i < l2) {
                                                command.add(
                                                    activity.replaceTextKeys(
                                                        json.getString(
                                                            i
                                                        )
                                                    )
                                                )
                                                i++
                                            }
                                        }
                                    } else {
                                        val jsonInput: JSONArray =
                                            activity.pythonJsonObject!!.getJSONArray("i")
                                        if (jsonInput.length() != 0) {
                                            val l2: Int = jsonInput.length()
                                            i = 0
                                            while (i < l2) {
                                                command.add(
                                                    activity.replaceTextKeys(
                                                        jsonInput.getString(
                                                            i
                                                        )
                                                    )
                                                )
                                                i++
                                            }
                                        }
                                    }
                                    // The "n", "g" and "c" arrays are appended in that order
                                    // whether or not audio was added.
                                    val jsonn: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("n")
                                    if (jsonn.length() != 0) {
                                        val l2: Int = jsonn.length()
                                        i = 0
                                        while (i < l2) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsonn.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    val jsong: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("g")
                                    if (jsong.length() != 0) {
                                        val l2: Int = jsong.length()
                                        i = 0
                                        while (i < l2) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsong.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    val jsonc: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("c")
                                    if (jsonc.length() != 0) {
                                        val l2: Int = jsonc.length()
                                        i = 0
                                        while (i < l2) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsonc.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    // "o" is appended only when an audio input was added above.
                                    if (activity.audioPath != "") {
                                        val jsono: JSONArray =
                                            activity.pythonJsonObject!!.getJSONArray("o")
                                        if (jsono.length() != 0) {
                                            val l2: Int = jsono.length()
                                            i = 0
                                            while (i < l2) {
                                                command.add(
                                                    activity.replacePythonTokens(
                                                        jsono.getString(
                                                            i
                                                        )
                                                    )
                                                )
                                                i++
                                            }
                                        }
                                    }
                                    // "d" and then "s" are the last template arrays, placed just
                                    // before the fixed output options.
                                    val jsond: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("d")
                                    if (jsond.length() != 0) {
                                        val l2: Int = jsond.length()
                                        i = 0
                                        while (i < l2) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsond.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    val jsons: JSONArray =
                                        activity.pythonJsonObject!!.getJSONArray("s")
                                    if (jsons.length() != 0) {
                                        val l2: Int = jsons.length()
                                        i = 0
                                        while (i < l2) {
                                            command.add(
                                                activity.replacePythonTokens(
                                                    jsons.getString(
                                                        i
                                                    )
                                                )
                                            )
                                            i++
                                        }
                                    }
                                    // With no separate audio input, "-c:a copy" passes any audio
                                    // stream through without re-encoding it.
                                    if (activity.audioPath == "") {
                                        command.add("-c:a")
                                        command.add("copy")
                                    }
                                    // "+global_header" asks for codec headers in the container's
                                    // global header. The output path goes last, after all output
                                    // options.
                                    command.add("-flags")
                                    command.add("+global_header")
                                    command.add(activity.outputPath)
                                } catch (e: Exception) {
                                    // An incomplete command is not run; the export fails instead.
                                    e.printStackTrace()
                                    activity.onEditorListener.onFailure()
                                    return
                                }
                                // The finished list is logged on one line and then passed on as an
                                // array.
                                val commandArray: Array<String> =
                                    command.toTypedArray()
                                Log.e(
                                    "JsonParser : command",
                                    Arrays.toString(commandArray)
                                )
                                try {
                                    try {
                                        // Receives the template duration and the listener whose
                                        // onProgress, onFailure and onSuccess the activity
                                        // defines. Exceptions thrown by exec itself are only
                                        // printed here and do not call onFailure.
                                        FFmpegCmd.exec(
                                            commandArray,
                                            activity.duration,
                                            activity.onEditorListener
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            1 -> {
                                val mImageItems = EditorVideoActivity.imageList
                                // Builds a title-less dialog with a transparent window that closes
                                // on an outside touch or on back.
                                val dialog = Dialog(activity)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_text_picker)
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                dialog.setCanceledOnTouchOutside(true)
                                dialog.setCancelable(true)
                                // Clearing FLAG_NOT_FOCUSABLE lets views inside the dialog take
                                // input focus, which typing text needs.
                                dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                                // A vertical grid with one span acts as a single-column list.
                                val textPickerLayoutManager =
                                    GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
                                dialog.findViewById<RecyclerView>(R.id.rvPicker)
                                    .layoutManager = textPickerLayoutManager
                                // The same map instance goes to both TextPickerAdapter and
                                // EditorSaveListener, so whatever one puts in it the other sees.
                                // It starts empty each time the dialog opens.
                                val textMap = HashMap<Int, String>()
                                // The template is re-read from pythonJsonPath on the main thread
                                // and replaces pythonJsonObject, so a later export builds from
                                // this copy.
                                val json: String = activity.readFile(activity.pythonJsonPath)
                                activity.pythonJsonObject = JSONObject(json)
                                // The list is filled only when the template has "texts". It shows
                                // activity.jsonTextArray, which PythonJsonLoader set from that
                                // same key.
                                if (activity.pythonJsonObject!!.has("texts")) {
                                    val mTextPickerAdapter = TextPickerAdapter(
                                        activity,
                                        activity.jsonTextArray!!,
                                        textMap
                                    )
                                    dialog.findViewById<RecyclerView>(R.id.rvPicker).adapter =
                                        mTextPickerAdapter
                                }

                                (dialog.findViewById(R.id.cvDone) as AppCompatTextView).setOnClickListener(
                                    EditorSaveListener(
                                        activity,
                                        dialog,
                                        textMap
                                    )
                                )
                                val wm: WindowManager =
                                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                val metrics = DisplayMetrics()
                                wm.defaultDisplay.getMetrics(metrics)
                                // Just before showing, the window is sized to the full width and
                                // to its content's height.
                                dialog.window!!.setLayout(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                dialog.show()
                            }
                            2 -> {
                                // The paused flag is the only record of this toggle. A click while
                                // paused hides play_icon and resumes; otherwise it shows play_icon
                                // and pauses. onPause and onResume also pause and resume the
                                // player without changing this flag.
                                if (activity.paused) {
                                    Log.e("--------", "--------play-----------")
                                    activity.paused = false
                                    activity.findViewById<ImageView>(R.id.play_icon).visibility =
                                        View.GONE
                                    activity.resumePlayer()
                                } else {
                                    Log.e("--------", "--------pause-----------")
                                    activity.paused = true
                                    activity.findViewById<ImageView>(R.id.play_icon).visibility =
                                        View.VISIBLE
                                    activity.pausePlayer()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
