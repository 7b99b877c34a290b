/*
 * A click handler that only dismisses the dialog it was built with. onClick does not look at kind,
 * so every sheet behaves alike.
 */
package app.model;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of a picker sheet: closes the dialog and keeps nothing. Every kind (1 the air
 * conditioner temperature sheet, 4 the heater repeat sheet) does the same.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
