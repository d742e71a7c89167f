package app.media.core.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad and content-server state shared by the screens and the jobs. The URLs come from the remote config
 * (RemoteConfigFetchListener); imageVideoUrl is the base of every thumbnail, preview video and zip path.
 */
public final class AdManager {
    /**
     * Null until a load succeeds; refreshAds loads only while it is null.
     */
    public static InterstitialAd interstitialAd;
    public static boolean skipNextAppOpenAd;
    /**
     * These stay empty until the remote config sets them.
     */
    public static String categoryUrl = "";
    public static String videoUrl = "";
    public static String imageVideoUrl = "";
    public static String videoCategoryUrl = "";

    private AdManager() {
    }
}
