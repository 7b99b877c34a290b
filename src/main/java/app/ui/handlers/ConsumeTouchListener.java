/*
 * Touch listener whose whole effect is its return value, chosen by the mode fixed at construction.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    // modes 0 and 1 let the touch through, any other mode consumes it
    public ConsumeTouchListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                // Returning true stops the view's own touch handling, clicks included, from
                // running.
                return true;
        }
    }
}
