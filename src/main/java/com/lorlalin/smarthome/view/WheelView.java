/*
 * Adapts NumberPicker to a wheel-style API. Items come from a WheelItemProvider with label
 * appended to each, and the current item is the picker's value, an index starting at 0. Changing
 * the adapter or the label rebuilds the whole displayed list.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.model.WheelItemProvider;

/**
 * A wheel of text items from a WheelItemProvider, shown with the platform's number picker; the
 * label follows each item.
 */
public class WheelView extends NumberPicker {
    public WheelItemProvider adapter;
    public String label = "";

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelItemProvider adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setLabel(String label) {
        this.label = label;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** The platform picker always shows three items. */
    public void setVisibleItems(int count) {
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public String getItemText(int index) {
        return adapter.getItem(index);
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        // Rebuilt in full on every change; with label " h", item "8" shows as "8 h".
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i) + label;
        }
        // Clearing first stops NumberPicker from reading the old array against the new range,
        // which would index past its end when the list grows.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty provider still gets the range 0..0 with one blank entry, because the picker
        // always needs at least one value.
        setMaxValue(Math.max(items.length - 1, 0));
        setDisplayedValues(items.length > 0 ? items : new String[] {""});
    }
}
