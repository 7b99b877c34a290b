/*
 * Reads the status bar height from the view's root window insets and publishes it twice: into the
 * static ScreenMetrics.statusBarHeight and to the BackgroundHelper given as helper.
 */
package androidx.emoji2.text;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ui.BackgroundHelper;

/**
 * Posted on a laid-out content view: kind 1 measures the status bar height once, caches it and
 * applies it to the screen's background helper.
 */
public final class StatusBarMeasure implements Runnable {

    public final View view;
    public final Activity activity;
    public final Object helper;
    public final int kind;

    public StatusBarMeasure(View view, Activity activity, Object helper, int kind) {
        this.view = view;
        this.activity = activity;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Root insets are null while the view is not attached, and then 0 is stored and applied.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        int height = insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        com.bumptech.glide.ScreenMetrics.statusBarHeight = height;
        ((BackgroundHelper) helper).applyHeight(height);
    }
}
