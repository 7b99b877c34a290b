/*
 * A long press on a TV remote button opens a menu dialog for that button, whose code is read from
 * the view's tag. Mode 0 uses the activity's timer menu with a TvRemoteClickListener. Any other
 * mode uses the delete menu with androidx.appcompat.app.g_2, built from this listener, the code
 * and 6.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogHelper;
import com.lorlalin.smarthome.activity.RmTvActivity;

public final class RmTvLongClickListener implements View.OnLongClickListener
{
    public final int mode;
    public final RmTvActivity activity;

    public RmTvLongClickListener(RmTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String tagText = String.valueOf(v.getTag());
        // The tag is parsed before the mode is checked, so every mode needs a numeric tag. A null
        // tag becomes the string "null", and parsing it fails.
        int buttonCode = Integer.parseInt(tagText);
        RmTvActivity self = activity;
        Dialog dialog;
        switch (mode) {
            case 0:
                dialog = DialogHelper.createMenuDialog(self, self.timerMenuList, new TvRemoteClickListener(self, buttonCode, 0));
                dialog.show();
                // Returning true marks the long press as consumed.
                return true;

            default:
                dialog = DialogHelper.createMenuDialog(self, self.delMenuList, new androidx.appcompat.app.g_2(this, buttonCode, 6));
                dialog.show();
                // Other modes also consume the long press so no click follows the menu
                // opening.
                return true;
        }
    }
}
