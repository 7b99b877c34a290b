/*
 * Acts on the item picked from a RmSoundActivity button menu for the button index given at
 * construction. In mode 0, item 0 opens the timer task for that button and item 1 starts study; in
 * other modes only item 0 starts study, and any other item is ignored.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.RmSoundActivity;
import app.model.SimpleIndexListener;

/**
 * Handles the item chosen in a RmSoundActivity button menu; mode selects the menu.
 */
public final class RmSoundDialogCallback implements SimpleIndexListener {
    public final int mode;
    public final RmSoundActivity activity;
    public final int index;

    public RmSoundDialogCallback(RmSoundActivity activityIn, int indexIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
        this.index = indexIn;
    }

    @Override
    public void onClick(int menuIndex) {
        int index = this.index;
        RmSoundActivity activity = this.activity;

        switch (mode) {
            case 0: {
                // Item indexes follow the order of the menu shown for mode 0; others do nothing.
                switch (menuIndex) {
                    case 0:
                        RmSoundActivity.openTimerTask(activity, index);
                        break;
                    case 1:
                        activity.startStudy(index);
                        break;
                }
                break;
            }
            default: {
                switch (menuIndex) {
                    case 0:
                        activity.startStudy(index);
                        break;
                }
                break;
            }
        }
    }
}
