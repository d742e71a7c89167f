/*
 * Plays one local video on a loop, shows a banner ad and an optional rate prompt, and offers
 * share, delete and play/pause actions for that file. onCreate reads the path from the launching
 * intent into videoPath, builds the player and wires each button. Every action except back goes
 * through ActionClickListener, which reaches back into this activity for videoPath, player and
 * isPaused. The player lives from onCreate until onDestroy releases it, while onPause only stops
 * output. The back button goes through a shared interstitial ad held in AdManager before closing
 * the screen.
 */
package com.almenia.musicbeats.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider

import app.media.core.helper.AdHelper
import com.almenia.musicbeats.base.BaseActivity
import app.media.core.ads.AdManager
import app.ids.utils.deleteImage

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import com.almenia.musicbeats.R

import java.io.File

class PlayVideoActivity : BaseActivity() {
    /**
     * Built in onCreate and released in onDestroy; the null checks elsewhere cover the case where
     * building it threw inside onCreate's try block.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Holds the tap-to-toggle state used by ACTION_CLICK; it starts false, so the first tap on
     * layout_inflate pauses.
     */
    var isPaused: Boolean = false
    /**
     * Path of the video on screen, taken from the "image_path" extra; playback, every share intent
     * and delete all read it.
     */
    var videoPath = ""

    // The layout's views, looked up by id
    val playerView: PlayerView get() = findViewById(R.id.playerView)
    /**
     * Each of these getters calls findViewById on every access, so they only work after
     * setContentView in onCreate.
     */
    val banner_container: LinearLayout get() = findViewById(R.id.banner_container)
    val txt_ad: AppCompatTextView get() = findViewById(R.id.txt_ad)
    val btn_back: View get() = findViewById(R.id.btn_back)
    val btn_whatsapp: View get() = findViewById(R.id.btn_whatsapp)
    val iv_share_video: View get() = findViewById(R.id.iv_share_video)
    val iv_delete: View get() = findViewById(R.id.iv_delete)
    val iv_instashare: View get() = findViewById(R.id.iv_instashare)
    val iv_fbshare: View get() = findViewById(R.id.iv_fbshare)
    val layout_inflate: View get() = findViewById(R.id.layout_inflate)
    /**
     * Shown while paused and hidden again on resume by ACTION_CLICK.
     */
    val play_icon: View get() = findViewById(R.id.play_icon)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        // The extra is required: if the intent lacks it, !! throws and the activity fails to
        // start.
        videoPath = intent.getStringExtra("image_path")!!
        // Any failure while setting up the player is printed and swallowed, so player may stay
        // null and the rest of onCreate still runs.
        try {
            playerView.visibility = View.VISIBLE
            player = SimpleExoPlayer.Builder(this).build()
            playerView.setPlayer(player)

            val mediaSource = MediaItem.fromUri(videoPath)
            player!!.setMediaItem(mediaSource)

            // Loops the single item forever; with the controller hidden, the only pause control is
            // the tap on layout_inflate.
            player!!.setRepeatMode(Player.REPEAT_MODE_ALL)
            playerView.useController = false
            // Setting play-when-ready before prepare makes playback start on its own once the
            // player is ready, with no later call.
            player!!.setPlayWhenReady(true)
            player!!.prepare() // prepare the player
        }
        catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AdHelper.loadBannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", banner_container, txt_ad)

        // Waits one second, then reads SplashScreenActivity.showRateUs when the runnable runs
        // rather than when it is posted, so a change within that second still counts.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (SplashScreenActivity.showRateUs) {
                    RateUsPopup.getInstance().showRateUsDialog(this@PlayVideoActivity)
                }
            }
        }, 1000)

        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With a loaded interstitial, finish waits for the dismiss callback; without one,
                // the screen closes at once after asking for a new ad.
                if (AdManager.interstitialAd != null) {
                    AdManager.interstitialAd?.show(this@PlayVideoActivity)
                    AdManager.interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.e("TAG", "Ad was dismissed.")
                            // Clearing the shared ad before loading a new one keeps the next back
                            // tap from showing an ad that has already been shown.
                            AdManager.interstitialAd = null
                            loadInterstitialAd()
                            finish()

                        }

                        override public fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            Log.e("TAG", "Ad failed to show.")
                            // Only the ad is cleared here, so the screen stays open and the next
                            // back tap takes the else branch, which finishes it.
                            AdManager.interstitialAd = null
                        }

                        override public fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.e("TAG", "Ad showed fullscreen content.")
                        }
                    })
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    loadInterstitialAd()
                    finish()
                }
            }
        })
        btn_whatsapp.setOnClickListener(ActionClickListener(ACTION_WHATSAPP, this))
        iv_share_video.setOnClickListener(ActionClickListener(ACTION_SHARE, this))
        iv_delete.setOnClickListener(ActionClickListener(ACTION_DELETE, this))
        iv_instashare.setOnClickListener(ActionClickListener(ACTION_INSTA_SHARE, this))
        iv_fbshare.setOnClickListener(ActionClickListener(ACTION_FB_SHARE, this))
        layout_inflate.setOnClickListener(ActionClickListener(ACTION_CLICK, this))


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pause, stop and release run in that order; after release the field still holds the
        // released instance.
        if (player != null) {
            pausePlayer()
            player!!.stop(false)
            player!!.release()
        }
    }

    fun pausePlayer() {
        if (player != null) {
            player!!.setPlayWhenReady(false)
        }
    }

    /**
     * Stops output while the screen is hidden but leaves isPaused untouched, and onResume does not
     * restart playback.
     */
    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        AdHelper.refreshAds(this)
    }

    /**
     * Modes passed to ActionClickListener; each value selects one branch of its when block.
     */
    companion object {
        private const val ACTION_WHATSAPP = 0
        private const val ACTION_SHARE = 1
        private const val ACTION_DELETE = 2
        private const val ACTION_INSTA_SHARE = 3
        private const val ACTION_FB_SHARE = 4
        private const val ACTION_CLICK = 5
    }

    /**
     * A nested, not inner, class has no reference to the activity, so it takes one as context and
     * casts it to PlayVideoActivity in each branch; passing any other object throws
     * ClassCastException on click.
     */
    class ActionClickListener(
        private val mode: Int,
        private val context: Any
    ) : View.OnClickListener {
        override fun onClick(v: View?) {

            when (mode) {
                // Sends the video to the one app picked by setPackage, with the file name as
                // subject and title and a FileProvider content URI as the stream; the
                // read-permission flag lets the target open that URI.
                ACTION_WHATSAPP -> {

                    var file: File = File((context as PlayVideoActivity).videoPath)
                    var intent = Intent(Intent.ACTION_SEND)
                    intent.type = "video/*"
                    intent.setPackage("com.whatsapp")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    intent.putExtra(
                        Intent.EXTRA_TITLE,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    // The authority built here must match a FileProvider declared for the app, and
                    // the file must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    intent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            (context as PlayVideoActivity),
                            (context as PlayVideoActivity).applicationContext.packageName.toString() + ".my.package.name.provider",
                            file
                        )
                    )
                    (context as PlayVideoActivity).startActivity(
                        Intent.createChooser(
                            intent,
                            "Share Video"
                        )
                    )

                }
                // Unlike the app-specific branches, no package is set, so the chooser offers every
                // app that accepts video; a bad path or authority is caught and printed instead of
                // crashing.
                ACTION_SHARE -> {
                    try {
                        var file: File =
                            File((context as PlayVideoActivity).videoPath)
                        var intent = Intent(Intent.ACTION_SEND)
                        intent.type = "video/*"
                        intent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                (context as PlayVideoActivity),
                                context.packageName.toString() + ".my.package.name.provider",
                                file
                            )
                        )
                        (context as PlayVideoActivity).startActivity(
                            Intent.createChooser(
                                intent,
                                "Share via"
                            )
                        )
                    } catch (ex: IllegalArgumentException) {
                        ex.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Removal goes through the deleteImage extension on Activity with the current
                // path; the player and the screen are left as they are.
                ACTION_DELETE -> {
                    (context as Activity).deleteImage(
                        (context as PlayVideoActivity).videoPath
                    )
                }
                // Same steps as ACTION_WHATSAPP, with a different target package.
                ACTION_INSTA_SHARE -> {

                    val file = File((context as PlayVideoActivity).videoPath)

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "video/*"
                    intent.setPackage("com.instagram.android")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    intent.putExtra(
                        Intent.EXTRA_TITLE,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    intent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            (context as PlayVideoActivity),
                            (context as PlayVideoActivity).applicationContext.packageName.toString() + ".my.package.name.provider",
                            file
                        )
                    )
                    (context as PlayVideoActivity).startActivity(
                        Intent.createChooser(
                            intent,
                            "Share Video"
                        )
                    )

                }
                // Same steps as ACTION_WHATSAPP, with a different target package.
                ACTION_FB_SHARE -> {

                    val file = File((context as PlayVideoActivity).videoPath)

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "video/*"
                    intent.setPackage("com.facebook.katana")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    intent.putExtra(
                        Intent.EXTRA_TITLE,
                        File((context as PlayVideoActivity).videoPath).name
                    )
                    intent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            (context as PlayVideoActivity),
                            (context as PlayVideoActivity).applicationContext.packageName.toString() + ".my.package.name.provider",
                            file
                        )
                    )
                    (context as PlayVideoActivity).startActivity(
                        Intent.createChooser(
                            intent,
                            "Share Video"
                        )
                    )

                }
                // Toggles playback: resuming hides play_icon and sets play-when-ready to true,
                // pausing shows it and goes through pausePlayer; the state lives in the activity's
                // isPaused.
                ACTION_CLICK -> {
                    if ((context as PlayVideoActivity).isPaused) {
                        Log.e("--------", "--------play-----------")
                        (context as PlayVideoActivity).isPaused = false
                        (context as PlayVideoActivity).play_icon.visibility = View.GONE
                        var player =(context as PlayVideoActivity).player

                        // If the player failed to build in onCreate, a resume tap still hides the
                        // icon and flips isPaused, but nothing plays.
                        if (player != null) {
                            (context as PlayVideoActivity).player!!.setPlayWhenReady(true)
                            player =(context as PlayVideoActivity).player

                            player!!.getPlaybackState()
                        }
                    } else {
                        Log.e("--------", "--------pause-----------")
                        (context as PlayVideoActivity).isPaused = true
                        (context as PlayVideoActivity).play_icon.visibility = View.VISIBLE
                        (context as PlayVideoActivity).pausePlayer()
                    }
                }

            }
        }
    }
}
