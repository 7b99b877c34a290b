/*
 * A ViewPager that adds no behaviour of its own: both constructors pass their arguments straight
 * to ViewPager.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.model.OnSingleTouchListener;

public class ChildViewPager extends ViewPager {

    public void setOnSingleTouchListener(OnSingleTouchListener mOnSingleTouchListener) {
    }

    /**
     * Used by layout inflation, with attrs holding the XML attributes; the one-argument form is
     * for creating the pager in code.
     */
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PointF();
    }

    public ChildViewPager(Context context) {
        super(context);
        new PointF();
    }
}
