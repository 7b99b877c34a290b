/*
 * Extends ScrollView so that when a finger lifts, the scroll position is saved in initialY and a
 * WheelScroller (made with 0 and this view) is posted 50 ms later. The posted task can then
 * compare the later position with the saved one.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.widget.WheelScroller;

/**
 * A scrolling wheel of rows of equal height (40 dp): when a fling ends it snaps to a whole row.
 * The selected index counts the rows scrolled past, plus offset (the empty rows on top).
 */
public class MyWheelView extends ScrollView {
    /** The scroll position the snap check last saw. */
    public int initialY;
    public final int itemHeight;
    public int selectedIndex;
    public int offset;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 40 dp to pixels; on a 2.75-density screen that is 40 × 2.75 = 110 px.
        itemHeight = Math.round(40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(new WheelScroller(0, this), 50);
        }
        // The event still goes to ScrollView, so dragging and flinging behave as usual.
        return super.onTouchEvent(event);
    }
}
