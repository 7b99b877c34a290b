/*
 * Closes the key picker with a roll-down exit animation and no enter animation for the screen
 * beneath.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.SelectRmMenuActivity;

/**
 * The key picker's title (0) and its home button (1): the picker has no menu, so both close it
 * and go back to the screen that asked for a key.
 */
public final class MenuCloseClickListener implements View.OnClickListener {
    public final SelectRmMenuActivity activity;
    public final int action;

    public MenuCloseClickListener(SelectRmMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so these transitions apply to this close; 0 means no animation
        // for the returning screen.
        activity.overridePendingTransition(0, R.anim.roll_down);
    }
}
