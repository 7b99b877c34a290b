/*
 * The constructor adds a ProgressBar as a header row and installs a ListItemLongClickListener
 * (made with this list and 3) as the list's real long-click listener. It then hides the header
 * through resetHeader. setOnItemLongClickListener is overridden so it only stores the caller's
 * listener and leaves the installed one in place. Long presses therefore always pass through that
 * installed listener first.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.model.RefreshState;
import app.ui.handlers.ListItemLongClickListener;

/**
 * A list whose first row is a refresh header, kept above the top by a negative padding until a
 * pull shows it. Long presses reach the listener set on the list, with positions counted after the
 * header, only while no refresh is going on.
 */
public class PullToRefreshListView extends ListView {

    /**
     * Static, so every list shares it. Until it is assigned it is 0, and resetHeader then leaves
     * the header at zero top padding, fully in view.
     */
    public static int measuredHeaderHeight;

    public final ProgressBar headerView;
    public RefreshState state = RefreshState.PULL_TO_REFRESH;
    public boolean scrollbarEnabled = true;
    public boolean pendingBounce;
    public boolean touchTracking;
    public AdapterView.OnItemLongClickListener onItemLongClickListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new ProgressBar(context);
        // No data and not selectable, so the header row is not treated as a clickable item.
        addHeaderView(headerView, null, false);
        super.setOnItemLongClickListener(new ListItemLongClickListener(this, 3));
        resetHeader(this);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public static void setHeaderPadding(PullToRefreshListView list, int top) {
        list.headerView.setPadding(list.headerView.getPaddingLeft(), top, list.headerView.getPaddingRight(),
                list.headerView.getPaddingBottom());
    }

    /** Back to the resting state: header hidden above the top. */
    public static void resetHeader(PullToRefreshListView list) {
        list.state = RefreshState.PULL_TO_REFRESH;
        // A top padding of minus the header's height pushes its content above the list; a 120 px
        // header gets -120.
        setHeaderPadding(list, -measuredHeaderHeight);
    }
}
