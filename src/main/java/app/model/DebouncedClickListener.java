package app.model;

import android.view.View;

import app.ui.handlers.DelayedTask;

import java.util.Timer;

/**
 * Anti-double-click base class:
 *
 *   onClick clears {@code enabled}, runs onDebouncedClick, then schedules a task after 50 ms
 *   While {@code enabled} is false, calls to onClick are dropped
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Cleared in onClick; the delayed task scheduled there is what can set it again.
     */
    public boolean enabled = true;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View view) {
        if (!enabled) {
            return;
        }
        // block further clicks before running the action
        enabled = false;
        onDebouncedClick(view);
        // A new Timer is made on each click; its task runs after 50 ms on a background thread.
        new Timer().schedule(new DelayedTask(7, this), 50L);
    }
}
