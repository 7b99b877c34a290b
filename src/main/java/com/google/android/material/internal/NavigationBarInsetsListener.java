/*
 * Sets a view's bottom padding to the navigation bar's height each time window insets are applied,
 * keeping the other three paddings as they were.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener whose kind picks the view it serves: 14 keeps a screen's decor view above
 * the navigation bar.
 */
public final class NavigationBarInsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;

    public NavigationBarInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        // The insets are returned unchanged, so nothing is consumed here.
        return insets;
    }
}
