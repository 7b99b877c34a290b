/*
 * One click listener shared by several dialogs: the int kind picks a branch, and the untyped
 * target and source are cast to the types that branch expects, so a mismatch throws
 * ClassCastException at click time. Each branch writes its result into a model object reached
 * through the target, then refreshes the matching list adapter or posts a UI update, and closes
 * the dialog last.
 */
package app.model;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.view.WheelView;

import app.aircon.timer.DispatchCallback;
import app.aircon.timer.HeaterTimerActionListener;
import app.aircon.timer.WeekRepeatAdapter;
import app.ui.handlers.MultiTypeListAdapter;
import app.ui.handlers.RmGroupButtonListener;

import app.callbacks.StudyButtonSlot;
import app.runnable.StatusRunnable;
import app.core.ServiceLocator;

/**
 * Dialog button click handler; the action depends on {@code kind}:
 *
 * 0 → rename the code data from the EditText text
 * 1 → pass the selected value to the callback
 * 2 → mark the timer as changed and post the repeat text
 * other → set the code delay from the wheel value
 */
public final class ButtonClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object source;
    public final Dialog dialog;

    public ButtonClickHandler(Object target, Object source, Dialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                EditText editText = (EditText) source;
                StudyButtonSlot button = (StudyButtonSlot) target;
                // Here b is cast to the CodeData being renamed and a to the activity whose adapter
                // lists it; the adapter refresh makes the new name show in the list.
                CodeData data = (CodeData) button.b;
                data.setName(editText.getText().toString());
                RmGroupButtonStudyActivity activity = (RmGroupButtonStudyActivity) button.a;
                activity.adapter.notifyDataSetChanged();
                dialog.dismiss();
                break;
            case 1:
                // The mask is handed to the callback unchanged; this class does not read it.
                int week = ((WeekRepeatAdapter) source).selectedMask;
                ((DispatchCallback) target).onClick(week);
                dialog.dismiss();
                break;
            case 2:
                String weekRepeat = ((WeekRepeatAdapter) source).repeatDays;
                ServiceLocator locator = (ServiceLocator) target;
                HeaterTimerActionListener listener = (HeaterTimerActionListener) locator.first;
                int index;
                // The position is recorded only when it addresses an existing timer entry and is
                // not yet in cachedList, so each edited position is listed once and dirty is
                // raised; for example position 2 with three timers and cachedList [0] gives [0,
                // 2].
                if (listener.position < listener.device.getTimerInfolist().size()
                        && !listener.adapter.cachedList.contains(index = listener.position)) {
                    listener.adapter.dirty = true;
                    listener.adapter.cachedList.add(index);
                }
                // The repeat text is applied through a StatusRunnable run on the activity's UI
                // thread, together with the locator.
                listener.adapter.activity.runOnUiThread(new StatusRunnable(15, locator, weekRepeat));
                dialog.dismiss();
                break;
            default:
                WheelView wheelView = (WheelView) source;
                int curPos = wheelView.getCurrentItem();
                String delay = wheelView.getItemText(curPos);
                RmGroupButtonListener group = (RmGroupButtonListener) target;
                int groupPos = group.listItemIndex;
                MultiTypeListAdapter adapter = group.adapter;
                CodeData codeData = (CodeData) adapter.getItem(groupPos);
                // The wheel label is scaled by 1000 and truncated to int: "1.5" gives 1500 and
                // "0.25" gives 250; a label that is not a number makes parseFloat throw
                // NumberFormatException.
                codeData.setDelay((int) (Float.parseFloat(delay) * 1000.0f));
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                break;
        }
    }
}
