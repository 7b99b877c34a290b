/*
 * Timer task that, when run, passes its stored view to the owner's dispatchTagClick on the Timer's
 * background thread, not the UI thread.
 */
package app.model;

import android.view.View;

import app.ui.handlers.RepeatTouchListener;

import java.util.TimerTask;

public final class ViewRefreshTask extends TimerTask {

    public final RepeatTouchListener owner;
    public final View view;

    public ViewRefreshTask(RepeatTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.dispatchTagClick(view);
    }
}
