/*
 * GestureCallback implementation that overrides nothing and only keeps the RmGestureActivity
 * passed to its constructor.
 */
package app.ui.handlers;

import app.model.GestureCallback;
import com.lorlalin.smarthome.activity.RmGestureActivity;

public final class GestureCallbackImpl implements GestureCallback {

    public final RmGestureActivity activity;

    public GestureCallbackImpl(RmGestureActivity activity) {
        this.activity = activity;
    }
}
