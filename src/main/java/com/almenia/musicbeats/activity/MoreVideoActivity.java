/*
 * Shows a two-column grid of videos for one category, taken from the launching intent's
 * "category_id" and "category_title" extras. onCreate inflates the layout and finds each required
 * child view, failing with a NullPointerException that names the first one missing. It then sets
 * the title, banner, grid and adapter, and calls loadVideos. loadVideos turns on the refresh
 * spinner, observes the repository's video LiveData for the category, and then asks a view model
 * to fetch. Swipe-to-refresh and the back button get listeners built around this activity, and
 * openVideo starts the preview screen for a given id.
 */
package com.almenia.musicbeats.activity;

import databinding.ActivityMoreVideoBinding;

import androidx.viewbinding.ViewBindings;

import callbacks.BackClickListener;
import callbacks.VideoListCallback;
import callbacks.LiveDataObserver;

import adapter.VideoListAdapter;

import app.media.core.helper.AdHelper;

import com.almenia.musicbeats.base.BaseActivity;

import viewmodel.MoreVideoViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listeners.VideoClickListener;

public final class MoreVideoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only in onCreate, so loadVideos and anything else that reads it must run after
     * onCreate has built it.
     */
    public ActivityMoreVideoBinding binding;
    public VideoListAdapter adapter;
    /**
     * Boxed so it can be null before onCreate; onCreate fills it from the intent, with 0 when the
     * extra is absent, so it is non-null afterwards.
     */
    public Integer categoryId;

    // Shows the refresh spinner and (re)loads the videos of the current category.
    public final void loadVideos() {
        ActivityMoreVideoBinding activityMoreVideoBinding = this.binding;
        ((SwipeRefreshLayout) activityMoreVideoBinding.swipeRefresh).setRefreshing(true);
        // A new view model is created on each call, including each swipe refresh, and only its
        // repository and fetchVideos are used here.
        MoreVideoViewModel moreVideoViewModel = new MoreVideoViewModel();
        Number videoCategoryId = this.categoryId;
        // The observer is registered before the fetch, so it is attached when fetched data reaches
        // the repository's LiveData; passing this activity as owner ties delivery to its
        // lifecycle.
        if (videoCategoryId != null) {
            moreVideoViewModel.repository.getVideos(videoCategoryId.intValue()).observe(this, new LiveDataObserver(2, new VideoListCallback(0, this)));
        }
        Number number = this.categoryId;
        if (number != null) {
            // Fetches for the current category, passing 1 as the second argument; nothing happens
            // if categoryId is still null.
            moreVideoViewModel.fetchVideos(number.intValue(), 1);
        }
    }

    /**
     * Opens the preview screen, passing the id as the int extra "video_id".
     */
    public final void openVideo(int i) {
        startActivity(new Intent(this, PreviewVideoActivity.class).putExtra("video_id", i));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and without attaching; the root is later cast to RelativeLayout
        // and used as the content view.
        View viewInflate = getLayoutInflater().inflate(2131558431, null, false);
        // i holds the id of the view looked up last, for the error message below
        int i = 2131361864;
        // This first view is only checked for presence and is not kept; each later step sets i
        // before its lookup so the error names the view that was missing.
        if (((RelativeLayout) ViewBindings.findChildViewById(viewInflate, 2131361864)) != null) {
            i = 2131361898;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131361898);
            if (linearLayout != null) {
                i = 2131361920;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131361920);
                if (appCompatImageView != null) {
                    i = 2131362347;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, 2131362347);
                    if (recyclerView != null) {
                        i = 2131362420;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(viewInflate, 2131362420);
                        if (swipeRefreshLayout != null) {
                            i = 2131362481;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362481);
                            if (appCompatTextView != null) {
                                i = 2131362486;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362486);
                                if (appCompatTextView2 != null) {
                                    // The layout's root itself must be a RelativeLayout, or this
                                    // cast throws ClassCastException.
                                    RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
                                    this.binding = new ActivityMoreVideoBinding(relativeLayout, linearLayout, appCompatImageView, recyclerView, swipeRefreshLayout, appCompatTextView, appCompatTextView2);
                                    setContentView(relativeLayout);
                                    // getIntExtra returns 0 when "category_id" is missing, so a
                                    // launch without it loads category 0.
                                    this.categoryId = Integer.valueOf(getIntent().getIntExtra("category_id", 0));
                                    // getStringExtra returns null when "category_title" is
                                    // missing, and that null is passed to setText.
                                    String stringExtra = getIntent().getStringExtra("category_title");
                                    ActivityMoreVideoBinding activityMoreVideoBinding = this.binding;
                                    ((AppCompatTextView) activityMoreVideoBinding.titleText).setText(stringExtra);
                                    ActivityMoreVideoBinding activityMoreVideoBinding3 = this.binding;
                                    LinearLayout bannerContainer = (LinearLayout) activityMoreVideoBinding3.bannerContainer;
                                    AppCompatTextView emptyText = (AppCompatTextView) activityMoreVideoBinding3.emptyText;
                                    // Loads a banner into bannerContainer; emptyText is handed to
                                    // the helper along with it.
                                    AdHelper.loadBannerAd(this, "YOUR_BANNER_AD_UNIT_ID", bannerContainer, emptyText);
                                    ActivityMoreVideoBinding activityMoreVideoBinding5 = this.binding;
                                    ((RecyclerView) activityMoreVideoBinding5.recyclerView).setLayoutManager(new GridLayoutManager(this, 2));
                                    // The adapter's click listener is built around this activity.
                                    this.adapter = new VideoListAdapter(this, new VideoClickListener(this));
                                    VideoListAdapter videoListAdapter = this.adapter;
                                    ActivityMoreVideoBinding activityMoreVideoBinding6 = this.binding;
                                    ((RecyclerView) activityMoreVideoBinding6.recyclerView).setAdapter(videoListAdapter);
                                    // Runs only after binding and the adapter are set, because
                                    // loadVideos reads binding.swipeRefresh right away.
                                    loadVideos();
                                    ActivityMoreVideoBinding activityMoreVideoBinding7 = this.binding;
                                    ((SwipeRefreshLayout) activityMoreVideoBinding7.swipeRefresh).setOnRefreshListener(new handlers.RefreshListener(15, this));
                                    ActivityMoreVideoBinding activityMoreVideoBinding8 = this.binding;
                                    ((AppCompatImageView) activityMoreVideoBinding8.backButton).setOnClickListener(new BackClickListener(0, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; i then holds that view's id, which
        // getResourceName turns into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }
}
