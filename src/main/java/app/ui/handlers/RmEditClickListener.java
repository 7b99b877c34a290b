/*
 * Handles two buttons of the custom button editor. Mode 0 starts a SaveButtonTask with argument 0.
 * Any other mode shows a list dialog with an empty title and the activity's iconNames, and the
 * chosen entry goes to a MultiActionListener built with 16 and this listener.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import app.dialog.DialogUtils;

public final class RmEditClickListener implements View.OnClickListener
{
    public final int mode;
    public final RmEditCoustomButtonActivity activity;

    public RmEditClickListener(RmEditCoustomButtonActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RmEditCoustomButtonActivity activity2;
        Dialog saveDialog;
        switch (mode) {
            case 0:
                new SaveButtonTask(activity).execute(0);
                break;
            default:
                activity2 = activity;
                saveDialog = DialogUtils.showListDialog(activity2, "", activity2.iconNames, null, new MultiActionListener(16, this));
                saveDialog.show();
                break;
        }

    }
}
