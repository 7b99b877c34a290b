/*
 * On click, reads the wheel's current item text and passes it through onItemRemoved, which here
 * carries the chosen value rather than a removal. onClick does not look at kind.
 */
package app.model;

import android.app.Dialog;
import android.view.View;

import com.lorlalin.smarthome.view.WheelView;

/**
 * Submit button of a wheel sheet; kind 1 hands the chosen item's text to the listener as a value
 * and closes the dialog.
 */
public final class WheelSubmitListener implements View.OnClickListener {
    public final ItemActionListener listener;
    public final WheelView wheel;
    public final Dialog dialog;
    public final int kind;

    public WheelSubmitListener(ItemActionListener listener, WheelView wheel, Dialog dialog, int kind) {
        this.listener = listener;
        this.wheel = wheel;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        listener.onItemRemoved(wheel.getItemText(wheel.getCurrentItem()));
        // The dialog is dismissed on every click, after the listener has been called.
        dialog.dismiss();
    }
}
