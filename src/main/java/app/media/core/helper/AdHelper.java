/*
 * Gathers stateless static helpers that screens call directly. Ads write loaded results into the
 * static AdManager fields or into the given container. Realm queries take an open Realm from the
 * caller, and the album scan reads MediaStore through the activity's ContentResolver. initialize
 * must run before any Realm is opened.
 */
package app.media.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.media.core.ads.AdManager;
import app.media.core.db.model.VideoRecord;
import app.media.core.util.Album;

import com.almenia.musicbeats.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Helpers shared by the screens: the local database, the app font, ads, permissions and the device's
 * picture albums.
 */
public final class AdHelper {
    private static final String TAG = "AdHelper";

    private AdHelper() {
    }

    /** Opens the local Realm database with its default configuration. */
    public static void initialize(Context context) {
        // Realm.init must run once before any Realm instance is obtained.
        Realm.init(context);
    }

    /** Replaces one of Typeface's static default fonts (e.g. "MONOSPACE") with a font from the assets. */
    public static void setFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            // A missing or unreadable asset throws a RuntimeException from createFromAsset, which
            // the catch below does not handle.
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The target is static, so set takes null as the instance. The change affects every
            // later use of that default Typeface in the process.
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A wrong field name only logs, and the default font stays unchanged.
            e.printStackTrace();
        }
    }

    public static void loadBannerAd(Activity activity, String adUnitId, LinearLayout container, AppCompatTextView adText) {
        // The activity argument is not used here, and the label is hidden once the ad loads.
        loadAd(container, adUnitId, adText);
    }

    public static void loadNativeAd(String adUnitId, LinearLayout container) {
        // Passes no label, so only the container changes when the ad loads.
        loadAd(container, adUnitId, null);
    }

    // A loaded ad replaces the container's content and hides the "ad" label.
    private static void loadAd(LinearLayout container, String adUnitId, TextView adText) {
        // The view is built from the container's context but is not attached until it loads.
        AdView adView = new AdView(container.getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Removes any placeholder or earlier ad so that only this ad is shown.
                container.removeAllViews();
                container.addView(adView);
                if (adText != null) {
                    adText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the container keeps its current content and the label stays visible.
                Log.e(TAG, "ad failed to load: " + loadAdError.getMessage());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Run when a screen comes up: loads the shared interstitial when none is ready. */
    public static void refreshAds(Activity activity) {
        // Returns early when an ad is already loaded, so a ready interstitial is kept rather than
        // replaced.
        if (AdManager.interstitialAd != null) {
            return;
        }
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored in the shared static field that screens read when they show an
                // interstitial.
                AdManager.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "interstitial failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty argument list returns true, and the check stops at the first permission that is
        // not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The enabled templates of a category, ordered by position. */
    public static RealmResults<VideoRecord> getVideosByCategory(Realm realm, int categoryId) {
        // Field names serve as column names, so renaming a VideoRecord field breaks these string
        // queries.
        return realm.where(VideoRecord.class).equalTo("CATEGORY_ID", categoryId).equalTo("ENABLE", 1)
                .sort("POSITION", Sort.ASCENDING).findAll();
    }

    public static VideoRecord getVideoRecord(Realm realm, Integer videoId) {
        // Returns null when no row has this ID.
        return realm.where(VideoRecord.class).equalTo("ID", videoId).findFirst();
    }

    /** The device's pictures grouped by folder, newest first; empty when there are none. */
    public static ArrayList<Album> loadAlbums(Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop and gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String bucket = cursor.getString(1);
                // Because rows arrive newest first and LinkedHashMap keeps insertion order,
                // pictures A (Camera), B (Download), C (Camera) become Camera:[A,C] followed by
                // Download:[B].
                albums.computeIfAbsent(bucket, Album::new).paths.add(cursor.getString(0));
            }
        }
        return new ArrayList<>(albums.values());
    }

    /** What the crop screen returns under "CROP_IMAGE_EXTRA_RESULT": the uri of the cropped picture. */
    public static class ActivityResult extends CropImageView.CropResult implements Parcelable {
        public ActivityResult(Uri uri) {
            super(uri);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the uri is written. createFromParcel reads it back in the same order.
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
