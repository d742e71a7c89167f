/*
 * Dispatches a pull-to-refresh gesture to an action on owner, chosen by mode. Mode 15 casts owner
 * to MoreVideoActivity and reloads its videos, and any other mode throws NullPointerException.
 */
package handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.almenia.musicbeats.activity.MoreVideoActivity;

/**
 * Pull to refresh; mode 15 reloads MoreVideoActivity's category.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final Object owner;

    public RefreshListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        switch (mode) {
            case 15:
                ((MoreVideoActivity) owner).loadVideos();
                return;
            default:
                throw new NullPointerException();
        }
    }
}
