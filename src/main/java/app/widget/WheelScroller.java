/*
 * Runnable posted by the wheel picker and by the pull-to-refresh list. The kind decides how target
 * is cast and which of the two jobs runs.
 */
package app.widget;

import com.lorlalin.smarthome.view.MyWheelView;
import com.lorlalin.smarthome.view.PullToRefreshListView;

import app.model.PullRefreshAnimListener;
import app.model.WheelScrollRunnable;

/**
 * Posted work of the scrolling views; the kind picks the target and the job:
 * 0 (a MyWheelView) waits until a fling has stopped, then snaps to the nearest item: the lower one
 * when more than half an item is scrolled past, else the upper one;
 * 3 (a PullRefreshAnimListener) runs the bounce asked for during the header animation, which
 * hides the header again.
 */
public final class WheelScroller implements Runnable {
    public final int kind;
    public final Object target;

    public WheelScroller(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 3 resets the header at once and returns; every other kind is treated as a wheel.
        if (kind == 3) {
            PullToRefreshListView.resetHeader(((PullRefreshAnimListener) target).listView);
            return;
        }
        MyWheelView view = (MyWheelView) target;
        int y = view.getScrollY();
        // initialY holds the scroll position seen on the last run. While it keeps changing the
        // fling is still going, so the check repeats every 50 ms until two runs see the same y.
        if (view.initialY != y) {
            view.initialY = y;
            view.postDelayed(this, 50);
            return;
        }
        // Example: itemHeight 40 and y 130 give index 3 and past 10, which is not over 20, so the
        // last argument is 1 (the upper item). With y 120, past is 0 and the wheel already rests
        // on item offset + 3.
        int past = y % view.itemHeight;
        int index = y / view.itemHeight;
        if (past == 0) {
            view.selectedIndex = view.offset + index;
        } else {
            view.post(new WheelScrollRunnable(this, past, index, past > view.itemHeight / 2 ? 0 : 1));
        }
    }
}
