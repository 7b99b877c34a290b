/*
 * A RelativeLayout that acts as the touch listener for a strip of TextView labels. While a finger
 * is down or moving, the label under it scrolls groupList to the same index and puts its text in
 * popupText. Lifting or cancelling hides the popup and restores the strip's background. groupList
 * and popupText must be set before any touch or setOnItemClickListener call, because nothing here
 * checks them for null.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlalin.smarthome.R;

import app.aircon.timer.GroupedStringAdapter;

import app.model.OnItemClickListener;

public class CountryListView extends RelativeLayout implements View.OnTouchListener {
    public GroupListView groupList;

    public TextView popupText;

    public LinearLayout popupContainer;

    public GroupedStringAdapter adapter;

    public CountryListView(Context context) {
        super(context);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
     * 5, where plain truncation would give 4.
     */
    public static int dpToPx(final Context context, final int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Casts every child to TextView, so the strip may hold nothing else, and child i must match
     * group position i. x and y are in vg's own coordinates, the same space as the children's
     * bounds.
     */
    public final void selectChildAt(ViewGroup vg, float x, float y) {
        final int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final TextView currentTextView = (TextView) vg.getChildAt(i);
            // Edges count as inside, so a point on the border between two labels picks the earlier
            // one. If no label contains the point, nothing changes and the popup keeps its last
            // text.
            if (x >= currentTextView.getLeft() && x <= currentTextView.getRight() && y >= currentTextView.getTop() && y <= currentTextView.getBottom()) {
                groupList.setSelection(i);
                popupText.setVisibility(VISIBLE);
                popupText.setText(currentTextView.getText());
                break;
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        groupList.setOnItemClickListener(listener);
    }

    /**
     * Always returns true, so the strip keeps receiving MOVE and UP for the whole gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                view.setBackgroundResource(R.drawable.scroll_press_down);
                final ViewGroup vg = (ViewGroup) view;
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();

                selectChildAt(vg, x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final ViewGroup vg = (ViewGroup) view;
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();
                selectChildAt(vg, x, y);
                break;
            }
            // CANCEL is handled like UP so the popup is hidden even when a parent takes over the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                view.setBackgroundResource(R.drawable.country_group_scroll_up);
                popupText.setVisibility(GONE);
                break;
            }
        }
        return true;
    }
}
