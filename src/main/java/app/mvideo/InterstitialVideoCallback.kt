package app.mvideo

import android.content.Intent
import android.util.Log
import app.media.core.ads.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.almenia.musicbeats.activity.MainActivity
import com.almenia.musicbeats.activity.PreviewVideoActivity

/** Callback for interstitial ad events on video template click  */
internal class InterstitialVideoCallback(private val MVideoFragment: MVideoFragment, private val mPosition: Int) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.e("TAG", "Ad was dismissed.")
        // Clearing the shared ad means the next template click takes the direct path until another
        // ad is loaded.
        AdManager.interstitialAd = null
        (MVideoFragment.activity as MainActivity).loadInterstitialAd()
        MVideoFragment.startActivity(
            Intent(
                MVideoFragment.context,
                PreviewVideoActivity::class.java
            )
                .putExtra("video_id", mPosition)
        )
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // Called when ad fails to show.
        Log.e("TAG", "Ad failed to show.")
        // After a show failure the preview opens at once for this click.
        AdManager.interstitialAd = null
        MVideoFragment.startActivity(Intent(MVideoFragment.context, PreviewVideoActivity::class.java).putExtra("video_id", mPosition))
    }

    override fun onAdShowedFullScreenContent() {
        // Called when the ad is shown.
        Log.e("TAG", "Ad showed fullscreen content.")
    }

}
