/*
 * Wraps a Material TabLayout inflated from enhance_tab_layout. Every constructor calls init, which
 * reads indicator colours, sizes and tab mode from XML attributes and creates the lists. addTab
 * inflates a tab_item_layout view for each title, sizes its indicator and appends the title and
 * view to parallel lists in tab order. init registers a TabLayoutListener, and setupWithViewPager
 * adds a TabSelectedHandler, so both listeners receive selection events.
 */
package com.lorlalin.smarthome.view;

import app.tabs.TabLayoutListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlalin.smarthome.R;


import java.util.ArrayList;
import java.util.List;

import app.model.TabSelectedHandler;

public class EnhanceTabLayout extends FrameLayout {

    public TabLayout tabLayout;

    public int tabIndicatorColor;

    public int tabTextColor;

    public int tabSelectedTextColor;

    public int indicatorHeight;

    public int indicatorWidth;

    public int tabMode;

    /**
     * Filled only by addTab, in tab order, so index i matches tab i in both titles and
     * customViews.
     */
    public ArrayList titles;

    public ArrayList customViews;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Only adds a selection listener and creates no tabs from the pager, so tabs still have to
     * come from addTab.
     */
    public void setupWithViewPager(ViewPager vp) {
        tabLayout.addOnTabSelectedListener(new TabSelectedHandler(vp, this));
    }

    /**
     * Needs init to have run, since it uses tabLayout and both lists.
     */
    public final void addTab(String title) {
        titles.add(title);

        Context context = getContext();

        int tabItemWidth = indicatorWidth;

        int tabItemHeight = indicatorHeight;

        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);

        TextView textView = view.findViewById(R.id.tab_item_text);

        // The indicator is resized only when indicatorWidth is positive, and its height is set
        // together with the width. Otherwise the sizes from tab_item_layout stay.
        if (tabItemWidth > 0) {
            View indicator = view.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.width = tabItemWidth;
            params.height = tabItemHeight;
            indicator.setLayoutParams(params);
        }

        textView.setText(title);

        customViews.add(view);

        TabLayout tab = tabLayout;
        TabLayout.Tab tabView = tab.newTab();
        tabView.setCustomView(view);
        // The second argument is true only while the layout has no tabs, so only the first tab
        // added is selected.
        tab.addTab(tabView, tab.getTabCount() == 0);
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers affect the tab views
     * kept here.
     */
    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attribute indices follow R.styleable.EnhanceTabLayout; the array must be
        // recycled after reading.
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        tabIndicatorColor = styleAttributes.getColor(0,
                context.getResources().getColor(R.color.button_orange));

        tabTextColor = styleAttributes.getColor(4, context.getResources().getColor(R.color.white_50_alpha));

        tabSelectedTextColor = styleAttributes.getColor(3,
                context.getResources().getColor(R.color.button_orange));

        // The defaults 8 and 80 are used as raw pixels, not dp, because getDimensionPixelSize
        // returns a default unchanged when the attribute is absent.
        indicatorHeight = styleAttributes.getDimensionPixelSize(1, 8);

        indicatorWidth = styleAttributes.getDimensionPixelSize(2, 80);

        tabMode = styleAttributes.getInt(6, TabLayout.MODE_FIXED);

        styleAttributes.recycle();

        titles = new ArrayList();
        customViews = new ArrayList();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.enhance_tab_layout, this, true);

        this.tabLayout = view.findViewById(R.id.enhance_tab_view);
        // Any tabMode other than MODE_FIXED becomes MODE_SCROLLABLE.
        tabLayout.setTabMode(tabMode == TabLayout.MODE_FIXED ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayoutListener(this, 1));
    }
}
