package app.model;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lorlalin.smarthome.view.PullToRefreshListView;

import app.widget.WheelScroller;

/**
 * Pull-to-refresh animation listener.
 */
public final class PullRefreshAnimListener implements Animation.AnimationListener {

    /**
     * List whose header the animation moves.
     */
    public final PullToRefreshListView listView;
    /** Subtracted from the list height while the animation runs */
    public final int headerHeight;
    /** State before animation start; captured in onAnimationStart */
    public RefreshState previousState;
    /** listView.height before animation; captured in onAnimationStart */
    public int savedHeight;

    public PullRefreshAnimListener(PullToRefreshListView listView, int headerHeight) {
        this.listView = listView;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 1) header offset: 0 while refreshing, otherwise move the header above the top
        int topOffset = previousState == RefreshState.REFRESHING
                ? 0
                : listView.headerView.getTop() + PullToRefreshListView.measuredHeaderHeight;
        // A negative top padding pushes the header above the top of the list; while refreshing it
        // stays in view with padding 0.
        PullToRefreshListView.setHeaderPadding(listView, -topOffset);
        listView.setSelection(0);

        // 2) listView height back to saved
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Puts back the height saved at start, undoing the shrink done there.
        lp.height = savedHeight;
        listView.setLayoutParams(lp);

        // 3) restore scroll bar visibility if it was hidden
        if (listView.scrollbarEnabled) {
            listView.setVerticalScrollBarEnabled(true);
        }

        // 4) a pending follow-up runs after 100 ms;
        //    otherwise reset the header unless refreshing
        if (listView.pendingBounce) {
            listView.pendingBounce = false;
            // A bounce requested during the animation is delayed 100 ms, and the header is not
            // reset here.
            listView.postDelayed(new WheelScroller(3, this), 100L);
        } else if (previousState != RefreshState.REFRESHING) {
            PullToRefreshListView.resetHeader(listView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // capture prior state and before-animation height; then shrink listView
        // to current height − header height and hide the scrollbar
        previousState = listView.state;
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        savedHeight = lp.height;
        // Shrinks by headerHeight for the animation, e.g. height 800 with header 120 gives 680.
        lp.height = listView.getHeight() - headerHeight;
        listView.setLayoutParams(lp);
        if (listView.scrollbarEnabled) {
            listView.setVerticalScrollBarEnabled(false);
        }
    }
}
