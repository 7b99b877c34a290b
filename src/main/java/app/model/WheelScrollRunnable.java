/*
 * Posted work that smooth-scrolls the MyWheelView held as the WheelScroller's target and then
 * stores a matching selectedIndex. The scroll target and index both start from initialY minus
 * scrollOffset and offset plus targetIndex; the target must be a MyWheelView or the cast throws.
 */
package app.model;

import com.lorlalin.smarthome.view.MyWheelView;

import app.widget.WheelScroller;

public final class WheelScrollRunnable implements Runnable {

    /** 0 = scroll one item further than the other mode */
    public final int mode;
    public final int scrollOffset;
    public final int targetIndex;
    public final WheelScroller wheelHolder;

    public WheelScrollRunnable(WheelScroller wheelHolder, int scrollOffset, int targetIndex, int mode) {
        this.mode = mode;
        this.wheelHolder = wheelHolder;
        this.scrollOffset = scrollOffset;
        this.targetIndex = targetIndex;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                WheelScroller holder = wheelHolder;
                MyWheelView view = (MyWheelView) holder.target;
                // Example: initialY 300, scrollOffset 40, itemHeight 60, offset 1, targetIndex 4
                // give y 320 and selectedIndex 6 here, and y 260 and 5 in the other branch.
                view.smoothScrollTo(0, view.initialY - this.scrollOffset + view.itemHeight);
                MyWheelView view2 = (MyWheelView) holder.target;
                view2.selectedIndex = view2.offset + this.targetIndex + 1;
                return;
            }
            default: {
                WheelScroller holder = wheelHolder;
                MyWheelView view = (MyWheelView) holder.target;
                view.smoothScrollTo(0, view.initialY - this.scrollOffset);
                MyWheelView view2 = (MyWheelView) holder.target;
                view2.selectedIndex = view2.offset + this.targetIndex;
                return;
            }
        }
    }
}
