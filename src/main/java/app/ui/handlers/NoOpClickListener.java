/*
 * A DebouncedClickListener whose debounced click does nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.model.DebouncedClickListener;

public final class NoOpClickListener extends DebouncedClickListener {
    @Override
    public final void onDebouncedClick(View view) {
    }
}
