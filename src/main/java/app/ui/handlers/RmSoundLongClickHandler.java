package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.RmSoundActivity;
import app.dialog.DialogHelper;

/**
 * Long-click listener for RmSoundActivity buttons; opens a menu dialog for the pressed button.
 */
public final class RmSoundLongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public final RmSoundActivity activity;

    public RmSoundLongClickHandler(RmSoundActivity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                // The tag is read through String.valueOf, so a non-String tag is parsed from its
                // text form.
                int index = Integer.parseInt(String.valueOf(v.getTag()));
                // Mode 0 shows the timer menu; its callback takes the pressed index and menu mode
                // 0.
                DialogHelper.createListDialog(activity, activity.timerMenuItems,
                        new RmSoundDialogCallback(activity, index, 0)).show();
                break;
            }
            default: {
                int index = Integer.parseInt(String.valueOf(v.getTag()));
                DialogHelper.createListDialog(activity, activity.fullMenuItems,
                        new androidx.appcompat.app.g_2(this, index, 5)).show();
                break;
            }
        }
        // Returning true consumes the long click, so a normal click handler does not also run
        // after it.
        return true;
    }
}
