/*
 * Handles all three clicks of PreviewVideoActivity in a single listener that switches on the
 * action code given at construction. The target is cast to PreviewVideoActivity in every branch,
 * so passing any other object makes onClick throw. Code 0 reuses an already-downloaded zip or
 * starts its download. Code 1 shows the interstitial or leaves. Code 2 toggles playback and the
 * play icon.
 */
package com.almenia.musicbeats.activity

import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import app.media.core.ads.AdManager
import app.ads.DownloadCallback
import app.ads.DownloadProgressListener
import app.ads.FullscreenAdListener
import app.ads.PausePlayerListener
import app.ads.PreviewResumeListener
import app.media.core.helper.AdHelper

import com.downloader.PRDownloader
import com.almenia.musicbeats.R

import java.io.File

class PreviewVideoActivityClickHandler(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val target = target as PreviewVideoActivity
                // As in onCreate, the URL comes from string concatenation, so a missing record
                // yields a URL ending in "null" instead of a null value.
                val url = AdManager.imageVideoUrl + AdHelper.getVideoRecord(target.realm, target.videoId)?.zipUrl
                target.fileName = File(url).name
                // For example, a URL ending in packs/abc.zip gives fileName abc.zip and localPath
                // <filesDir>/<app_name>/.Temp_Video/abc.zip. unzip and openEditor later derive the
                // folder path from this value.
                target.localPath = File(target.getTempVideoDir(), target.fileName).absolutePath
                // This tests only for the zip itself: if it exists, the editor opens without
                // downloading or unzipping again.
                if (File(target.localPath).exists()) {
                    target.openEditor()

                } else {

                    // The dialog stays showing until DownloadCallback dismisses it on completion;
                    // DownloadCallback also dismisses it when the download fails.
                    target.progressDialog.show()
                    // Saves the download into the same directory under the same name, so the
                    // finished file lands exactly at localPath.
                    PRDownloader.download(url, target.getTempVideoDir(), File(url).name)
                            .build()
                            .setOnStartOrResumeListener(PreviewResumeListener(target))
                            .setOnPauseListener(PausePlayerListener())
                            .setOnProgressListener(DownloadProgressListener(target))
                            // Unzips the file at localPath, which is the same path the download was
                            // written to; a failed download closes the progress dialog with a message.
                            .start(DownloadCallback(target))


                }
            }
            1 -> {
                val target = target as PreviewVideoActivity
                val interstitial = AdManager.interstitialAd
                if (interstitial != null) {
                    interstitial.show(target)
                    // The ad is read again after show, and the full-screen callback is attached to
                    // whatever AdManager holds at that moment.
                    val interstitialAd = AdManager.interstitialAd
                    interstitialAd?.setFullScreenContentCallback(FullscreenAdListener(target))
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    // If no ad is ready, this requests one for later and closes the preview at
                    // once.
                    target.loadInterstitialAd()
                    target.finish()
                }

            }
            2 -> {
                val target = target as PreviewVideoActivity
                if (target.paused) {
                    Log.e("--------","--------play-----------")
                    target.paused = false
                    target.findViewById<AppCompatImageView>(R.id.play_icon).visibility = View.GONE
                    // onCreate may have failed before player was assigned, so the resume is
                    // guarded. The flag and the icon still toggle either way.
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
