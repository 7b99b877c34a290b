/*
 * applyHeight replaces only the top padding and keeps the current left, right and bottom padding;
 * a second call overwrites the first rather than adding to it.
 */
package ui;

import android.view.View;

/**
 * Keeps a screen's background view clear of the status bar by padding its top with the bar's
 * height.
 */
public final class BackgroundHelper {

    public final View view;

    public BackgroundHelper(View view) {
        this.view = view;
    }

    public void applyHeight(int height) {
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
