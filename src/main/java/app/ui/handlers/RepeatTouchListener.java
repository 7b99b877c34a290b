/*
 * Repeats a held button on the dish remote screens. A touch down starts a Timer running a
 * ViewRefreshTask, built with this listener and the view, at once and then every 200 ms; lifting
 * or cancelling the touch stops it. dispatchTagClick turns the view's tag into a button id and
 * forwards it to RmDishActivity for mode 0, or to SelectRmDishActivity for any other mode.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import app.model.ViewRefreshTask;
import com.lorlalin.smarthome.activity.BaseActivity;
import com.lorlalin.smarthome.activity.RmDishActivity;
import com.lorlalin.smarthome.activity.SelectRmDishActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class RepeatTouchListener implements View.OnTouchListener
{
    public final int mode;
    public final BaseActivity activity;
    /**
     * Non-null exactly while a press is being repeated. The null check on down keeps a second down
     * from starting another timer.
     */
    public Timer repeatTimer;

    public RepeatTouchListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.repeatTimer = null;
    }

    public final void dispatchTagClick(View v) {
        int buttonId;
        switch (mode) {
            case 0: {
                String tagText = (String) v.getTag();
                // The tag must be a String holding a decimal integer; any other value throws
                // ClassCastException or NumberFormatException.
                buttonId = Integer.parseInt(tagText);
                RmDishActivity.sendButtonCode((RmDishActivity) activity, buttonId);
                break;
            }
            default: {
                String tagText = (String) v.getTag();
                buttonId = Integer.parseInt(tagText);
                SelectRmDishActivity.handleButtonClick((SelectRmDishActivity) activity, buttonId);
                break;
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Repeat the button press every 200 ms while it is held down
                if (repeatTimer == null) {
                    repeatTimer = new Timer();
                    TimerTask runnable = new ViewRefreshTask(this, v);
                    repeatTimer.schedule(runnable, 0, 200);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (repeatTimer != null) {
                    // A cancelled Timer cannot be scheduled again, so it is dropped here and the
                    // next press creates a new one.
                    repeatTimer.cancel();
                    repeatTimer = null;
                }
                break;
            default:
                break;
        }
        // Return false to propagate event to other listeners
        return false;
    }
}
