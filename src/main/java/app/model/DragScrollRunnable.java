package app.model;

import com.lorlalin.smarthome.view.DragGridView;

/**
 * DragGridView runnable.
 *
 * mode 0 = compares the drag position with the last child; no further action
 * other modes = edge auto-scroll: scrolls up or down while the touch is past a scroll bound
 */
public final class DragScrollRunnable implements Runnable {

    /**
     * Run mode switch.
     */
    public final int mode;
    /**
     * Grid being scrolled.
     */
    public final DragGridView gridView;

    /**
     * The mode picks which branch run takes.
     */
    public DragScrollRunnable(DragGridView gridView, int mode) {
        this.mode = mode;
        this.gridView = gridView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                DragGridView gv = gridView;
                if (gv.dragPosition != gv.getChildCount() - 1) {
                    // no action for this mode
                }
                return;
            }
            default: {
                DragGridView gv = gridView;
                // stop repeating once the first or last item is visible
                if (gv.getFirstVisiblePosition() == 0
                        || gv.getLastVisiblePosition() == gv.getCount() - 1) {
                    // Stops the repeat once an end of the list is visible; the bound checks below
                    // can post it again.
                    gv.mHandler.removeCallbacks(gv.stopShakeRunnable);
                }
                int dy = 0;
                int moveY = gv.moveY;
                // Past a bound, it scrolls 20 px and runs again after 25 ms while the touch stays
                // there.
                if (moveY > gv.downScrollBound) {
                    // below the lower bound: scroll down and repeat
                    dy = 20;
                    gv.mHandler.postDelayed(gv.stopShakeRunnable, 25L);
                } else if (moveY < gv.upScrollBound) {
                    // above the upper bound: scroll up and repeat
                    dy = -20;
                    gv.mHandler.postDelayed(gv.stopShakeRunnable, 25L);
                } else {
                    gv.mHandler.removeCallbacks(gv.stopShakeRunnable);
                }
                // Called even when dy is 0, which gives no movement.
                gv.smoothScrollBy(dy, 10);
                return;
            }
        }
    }
}
