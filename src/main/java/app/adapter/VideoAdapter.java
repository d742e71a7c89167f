/*
 * Binds video template records from a live Realm collection into rows with a thumbnail, a title, a
 * click handler and a "new" tag. The thumbnail URL is AdManager.imageVideoUrl followed by the
 * record's thumbnail path. Taps send the record id to the template callback. The tag shows only
 * when createdAt is less than two whole days before now. Any failure to read or parse that date
 * hides the tag, and any other exception is rethrown unchanged.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.core.db.model.VideoRecord;
import app.ui.holder.VideoViewHolder;
import app.media.core.listener.MvTemplateClickCallback;
import app.media.core.ads.AdManager;

import com.almenia.musicbeats.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import h.m.b.d_2;

import io.realm.OrderedRealmCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class VideoAdapter extends RealmRecyclerViewAdapter {
    public final Activity activity;
    public final Realm realm;
    public final MvTemplateClickCallback clickListener;
    /**
     * createdAt must match this yyyy-MM-dd HH:mm:ss pattern; any other shape fails to parse and
     * hides the tag.
     */
    public SimpleDateFormat dateFormat;

    public VideoAdapter(OrderedRealmCollection<VideoRecord> data, boolean autoUpdate,
                        Activity activity, Realm realm, MvTemplateClickCallback clickListener) {
        super(data, autoUpdate);
        d_2.e(data, "data");
        d_2.e(activity, "context");
        d_2.e(realm, "realm");
        d_2.e(clickListener, "onMvTemplateClick");
        this.activity = activity;
        this.realm = realm;
        this.clickListener = clickListener;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Log.e("---------", "---------VideoAdapter-----");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            d_2.e(holder, "holder");
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            VideoRecord videoRecord = (VideoRecord) getItem(i);
            Objects.requireNonNull(this.activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.with(this.activity);
            // A null record gives the literal text "null" after the base URL.
            requestManager.load(AdManager.imageVideoUrl + (videoRecord == null ? null : videoRecord.getThumbnail())).into(videoViewHolder.thumbView);
            videoViewHolder.titleView.setText(videoRecord == null ? null : videoRecord.getTitle());
            videoViewHolder.videoLayout.setOnClickListener(new MvTemplateClickListener(this, videoRecord));
            // Starts at 3, which is at or above the cutoff of 2, so the tag stays hidden if the
            // date cannot be worked out.
            int mdiff = 3;
            try {
                SimpleDateFormat simpleDateFormat = this.dateFormat;
                String dateText = videoRecord == null ? null : videoRecord.getCreatedAt();
                // A missing createdAt throws IllegalStateException, which the inner catch turns
                // into the hidden-tag default.
                if (dateText == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                Date parse = simpleDateFormat.parse(dateText);
                if (parse == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                SimpleDateFormat simpleDateFormat2 = this.dateFormat;
                Calendar calendar = Calendar.getInstance();
                d_2.d(calendar, "Calendar.getInstance()");

                Date time = calendar.getTime();
                // Now is formatted and reparsed with the same pattern so both dates drop their milliseconds
                // alike and compare consistently.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(time);
                if (format == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                Date parse2 = simpleDateFormat2.parse(format);
                if (parse2 == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }

                d_2.e(parse, "d1");
                d_2.e(parse2, "d2");
                // The count is whole days, cut toward zero. For example, 47 hours is 169,200,000
                // ms, which gives 1 day and shows the tag, while 48 hours gives 2 and hides it. A
                // createdAt in the future gives zero or less, which also shows the tag.
                long time2 = parse2.getTime() - parse.getTime();
                mdiff = (int) TimeUnit.DAYS.convert(time2, TimeUnit.MILLISECONDS);

            } catch (IllegalStateException | ParseException unused) {
            }
            (
                    mdiff >= 2 ? videoViewHolder.newTagView : videoViewHolder.newTagView
            ).setVisibility(mdiff >= 2 ? View.GONE : View.VISIBLE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        d_2.d(inflate, "view");
        return new VideoViewHolder(inflate);
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
