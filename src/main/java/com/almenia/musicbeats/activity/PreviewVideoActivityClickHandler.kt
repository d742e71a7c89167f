package com.almenia.musicbeats.activity

import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import app.core.common.ads.AdManager
import app.ads.FullscreenAdListener
import app.core.common.util.AdHelper

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.almenia.musicbeats.R

import java.io.File

/**
 * target must be a PreviewVideoActivity for every action that does something; any other object
 * makes the cast throw.
 */
class PreviewVideoActivityClickHandler(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val target = target as PreviewVideoActivity
                val url = AdManager.baseStorageUrl + AdHelper.getVideoRecord(target.realm, target.videoId)?.zipFilePath()
                // The zip is cached by its file name under the temp dir, so an existing file with
                // the same name is reused without being downloaded again.
                target.fileName = File(url).name
                target.localPath = File(target.getTempVideoDir(), target.fileName).absolutePath
                if (File(target.localPath).exists()) {
                    target.openEditor()

                } else {

                    // The dialog stays showing until the activity finishes in openEditor; nothing
                    // hides it when the download fails.
                    target.progressDialog.show()
                    PRDownloader.download(url, target.getTempVideoDir(), File(url).name)
                            .build()
                            .setOnStartOrResumeListener { }
                            .setOnPauseListener { }
                            .setOnProgressListener { progress ->
                            }
                            .start(object : OnDownloadListener {
                                override fun onDownloadComplete() {
                                    // Unzips the file at localPath, which is the same path the
                                    // download was written to.
                                    PreviewVideoActivity.unzip(target, File(target.localPath), File(target.getTempVideoDir()), 0)
                                }

                                // Failures are ignored, leaving the progress dialog up.
                                override fun onError(error: Error) {}
                            })


                }
            }
            1 -> {
                val target = target as PreviewVideoActivity
                val interstitial = AdManager.interstitial
                // When an ad is shown, leaving is left to FullscreenAdListener; otherwise the
                // activity cleans up and finishes at once.
                if (interstitial != null) {
                    interstitial.show(target)
                    val interstitialAd = AdManager.interstitial
                    interstitialAd?.setFullScreenContentCallback(FullscreenAdListener(target))
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    target.prepareExit()
                    target.finish()
                }

            }
            2 -> {
                val target = target as PreviewVideoActivity
                // paused only tracks taps on this view; the player check mirrors onDestroy in case
                // setup failed.
                if (target.paused) {
                    Log.e("--------","--------play-----------")
                    target.paused = false
                    target.findViewById<AppCompatImageView>(R.id.play_icon).visibility = View.GONE
                    if(target.isPlayerInitialized) {
                        target.player.playWhenReady = true;
                        target.player.playbackState
                    }
                } else {
                    Log.e("--------","--------pause-----------")
                    target.paused=true
                    target.findViewById<AppCompatImageView>(R.id.play_icon).visibility = View.VISIBLE
                    target.pausePlayer()

                }
            }

            else -> {
            }
        }
    }

}
