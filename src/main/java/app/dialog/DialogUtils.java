/*
 * Each method builds an AlertDialog and shows it before returning it. The buttons call back into
 * the listener, and cancelling a picker calls nothing. show, showDialog, showAlertDialog,
 * showTimePicker and showWeekPicker only forward to the real builders. Pickers assemble
 * NumberPicker widgets in code, set a range before a value, and read the value back only when the
 * confirm button is pressed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lorlalin.smarthome.R;

import app.model.ClickIndexListener;
import app.model.ItemActionListener;
import app.model.PositionClickListener;

/**
 * The app's plain dialogs. Confirm and message dialogs report the pressed button to the listener
 * as a position: 0 for the confirm button, 1 for the cancel button. Pickers report through the
 * ItemActionListener: two values (hour, minute) through onValuesChanged, one number through
 * onItemRemoved and a chosen list index or week mask through onClick.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Confirm dialog with a confirm and a cancel button; a null text gives the default label.
     */
    public static Dialog showConfirmDialog(Context context, String message, String confirm, String cancel,
            PositionClickListener listener) {
        // Both buttons are always present here. Compare showMessageDialog, where a null cancel
        // text drops the cancel button.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(confirm != null ? confirm : context.getString(R.string.determine),
                        (d, w) -> listener.onClick(0))
                .setNegativeButton(cancel != null ? cancel : context.getString(R.string.cancel),
                        (d, w) -> listener.onClick(1))
                .show();
    }

    /**
     * Alias of showConfirmDialog, with the same arguments and callbacks.
     */
    public static Dialog show(Context context, String message, String confirm, String cancel,
            PositionClickListener listener) {
        return showConfirmDialog(context, message, confirm, cancel, listener);
    }

    /**
     * Message dialog with one button; a cancel button is added only when its text is given.
     */
    public static Dialog showMessageDialog(Context context, String message, String confirm, String cancel,
            PositionClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(confirm != null ? confirm : context.getString(R.string.determine),
                        (d, w) -> listener.onClick(0));
        // With cancel null there is only the confirm button, so the listener can only receive 0.
        // Closing by back or by an outside touch calls nothing.
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, w) -> listener.onClick(1));
        }
        return builder.show();
    }

    /**
     * Alias of showMessageDialog.
     */
    public static Dialog showDialog(Context context, String message, String confirm, String cancel,
            PositionClickListener listener) {
        return showMessageDialog(context, message, confirm, cancel, listener);
    }

    /**
     * Another alias of showMessageDialog.
     */
    public static Dialog showAlertDialog(Context context, String message, String confirm, String cancel,
            PositionClickListener listener) {
        return showMessageDialog(context, message, confirm, cancel, listener);
    }

    /**
     * Shows a titled dialog around a view the caller inflated and wires itself.
     */
    public static Dialog showContentDialog(Context context, int titleRes, View content) {
        // No buttons are added. The returned dialog is what the content's own controls can
        // dismiss.
        return new AlertDialog.Builder(context).setTitle(titleRes).setView(content).show();
    }

    /**
     * Single-choice list; the chosen index goes to listener.onClick.
     */
    public static Dialog showListDialog(Context context, String title, String[] items,
            DialogInterface.OnCancelListener onCancel, ClickIndexListener listener) {
        // A row tap reports its index and closes the dialog. onCancel runs when the dialog is
        // cancelled, for example by back.
        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> listener.onClick(which))
                .setOnCancelListener(onCancel)
                .show();
    }

    /**
     * With second != -1 a time picker (hour, minute) answering onValuesChanged("HH", "mm"). With
     * second == -1 a list from arrayRes answering onClick(index), or, with no array, a number
     * picker answering onItemRemoved(value); kind 2 picks an air conditioner temperature (18-30),
     * kind 6 a water heater temperature (35-75), any other kind 16-32.
     */
    public static Dialog showPickerDialog(Context context, String title, int first, int second, int kind,
            int arrayRes, ItemActionListener listener) {
        // Both pickers are always created, but the second one is added to the layout and read only
        // in time mode.
        NumberPicker firstPicker = new NumberPicker(context);
        NumberPicker secondPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(firstPicker);
        if (second != -1) {
            // Time mode covers hours 0-23 and minutes 0-59, keeping the default minimum of 0.
            firstPicker.setMaxValue(23);
            secondPicker.setMaxValue(59);
            // The minute is set after its range because setValue keeps the value within the
            // current range.
            secondPicker.setValue(second);
            layout.addView(secondPicker);
        } else if (arrayRes != 0) {
            String[] names = context.getResources().getStringArray(arrayRes);
            // The picker's values are the array indices, shown as the names. For example, three
            // names give values 0-2, and picking the last one reports onClick(2).
            firstPicker.setMaxValue(names.length - 1);
            firstPicker.setDisplayedValues(names);
        } else {
            // For example, kind 2 gives 18-30, kind 6 gives 35-75 and kind 0 gives 16-32.
            firstPicker.setMaxValue(kind == 2 ? 30 : kind == 6 ? 75 : 32);
            firstPicker.setMinValue(kind == 2 ? 18 : kind == 6 ? 35 : 16);
        }
        // This is set last, after whichever range applies, as the starting selection.
        firstPicker.setValue(first);
        return new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(R.string.determine, (d, w) -> {
                    // The confirm branch mirrors the setup branch, so each mode reports through
                    // its own listener method.
                    if (second != -1) {
                        // Values are padded to two digits. For example, hour 7 and minute 5 arrive
                        // as "07" and "05".
                        listener.onValuesChanged(String.format("%02d", firstPicker.getValue()),
                                String.format("%02d", secondPicker.getValue()));
                    } else if (arrayRes != 0) {
                        listener.onClick(firstPicker.getValue());
                    } else {
                        // The number goes out as text. For example, 24 arrives as "24".
                        listener.onItemRemoved(String.valueOf(firstPicker.getValue()));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Number picker from min up to but not including max; the picked number goes to
     * listener.onClick.
     */
    public static Dialog showNumberDialog(Context context, int titleRes, int current, int min, int max,
            ClickIndexListener listener) {
        NumberPicker picker = new NumberPicker(context);
        // max is exclusive, so the top value is max - 1. For example, min 1 and max 11 offer 1-10.
        picker.setMaxValue(max - 1);
        picker.setMinValue(min);
        picker.setValue(current);
        return new AlertDialog.Builder(context).setTitle(titleRes).setView(picker)
                .setPositiveButton(R.string.determine, (d, w) -> listener.onClick(picker.getValue()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Alias of showPickerDialog. hour goes in as first and minute as second, so a minute of -1
     * turns it into the list or number picker.
     */
    public static Dialog showTimePicker(Context context, String title, int hour, int minute, int kind,
            int arrayRes, ItemActionListener listener) {
        return showPickerDialog(context, title, hour, minute, kind, arrayRes, listener);
    }

    /**
     * Weekday choice over R.array.week; bit i of the mask is day i. The new mask goes to
     * listener.onClick.
     */
    public static Dialog showWeekDialog(Context context, String title, int weekMask, ItemActionListener listener) {
        // The number of days comes from the array, so mask bits at or above its length are ignored
        // on entry and cleared on confirm.
        String[] days = context.getResources().getStringArray(R.array.week);
        boolean[] checked = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            // For example, mask 5 (binary 101) checks days 0 and 2.
            checked[i] = (weekMask >> i & 1) == 1;
        }
        return new AlertDialog.Builder(context).setTitle(title)
                .setMultiChoiceItems(days, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.determine, (d, w) -> {
                    // The mask is rebuilt from the checkbox state, which the multi-choice listener
                    // keeps current. Cancelling reports nothing.
                    int mask = 0;
                    for (int i = 0; i < checked.length; i++) {
                        // For example, days 1 and 3 checked give 2 | 8 = 10.
                        mask |= checked[i] ? 1 << i : 0;
                    }
                    listener.onClick(mask);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Alias of showWeekDialog.
     */
    public static Dialog showWeekPicker(Context context, String title, int weekMask, ItemActionListener listener) {
        return showWeekDialog(context, title, weekMask, listener);
    }
}
