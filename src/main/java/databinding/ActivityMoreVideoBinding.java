/*
 * Holds typed references to the views of the activity_more_video layout, so activities reach them
 * without repeated lookups. inflate inflates the layout without a parent and looks up seven views
 * by id. The constructor stores those views and looks up three more from the root. Two pairs of
 * fields name the same view, so code written with either screen's names works on one binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.almenia.musicbeats.R;

/**
 * View binding of activity_more_video, the layout of MoreVideoActivity and SearchActivity. The search
 * screen names the category grid and the back button videoRecycler and imageBack.
 */
public final class ActivityMoreVideoBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout bannerContainer;
    public final AppCompatImageView backButton;
    public final AppCompatImageView imageBack;
    public final RecyclerView recyclerView;
    public final RecyclerView videoRecycler;
    public final SwipeRefreshLayout swipeRefresh;
    public final AppCompatTextView emptyText;
    public final AppCompatTextView titleText;
    public final SearchView searchView;
    public final RecyclerView resultRecycler;
    public final RecyclerView categoryRecycler;

    public ActivityMoreVideoBinding(RelativeLayout rootView, LinearLayout bannerContainer, AppCompatImageView backButton,
                                    RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, AppCompatTextView emptyText,
                                    AppCompatTextView titleText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.backButton = backButton;
        // imageBack and videoRecycler are the same objects as backButton and recyclerView, not
        // separate views.
        this.imageBack = backButton;
        this.recyclerView = recyclerView;
        this.videoRecycler = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        this.titleText = titleText;
        // These three are looked up by id at construction. findViewById returns null for an id the
        // layout lacks, so callers can't assume they are set.
        this.searchView = rootView.findViewById(R.id.searchView);
        this.resultRecycler = rootView.findViewById(R.id.rv_result);
        this.categoryRecycler = rootView.findViewById(R.id.rv_catagory);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMoreVideoBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout parameters apply only once it is attached
        // as the activity's content.
        View root = inflater.inflate(R.layout.activity_more_video, null, false);
        // The root is cast to RelativeLayout, so the layout's top element must be one.
        return new ActivityMoreVideoBinding((RelativeLayout) root, root.findViewById(R.id.banner_container),
                root.findViewById(R.id.btn_back), root.findViewById(R.id.rv_video), root.findViewById(R.id.swipe_refresh_layout),
                root.findViewById(R.id.txt_empty), root.findViewById(R.id.txt_title));
    }
}
