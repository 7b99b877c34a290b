/*
 * Handles taps on the air-conditioner settings of a timer period, taking the branch from the mode
 * fixed at construction. Mode 0 opens a bottom wheel dialog for picking a temperature, and mode 1
 * opens a list dialog of AC modes. Any other mode records the row index as changed in the owner
 * TimerController. Every branch does nothing unless owner.deleteVisible is true, and chosen values
 * go to a DispatchCallback that wraps this listener.
 */
package app.aircon.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.DialogCloseListener;
import app.model.WheelSubmitListener;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.view.WheelView;
import app.dialog.DialogUtils;

public final class AcSettingClickListener
        implements View.OnClickListener
{

    public final int mode;
    public final TimerController owner;
    public final int index;
    public final FamilyDeviceInfo deviceInfo;
    public final UIAcInfo acInfo;

    public AcSettingClickListener(TimerController timerperiodpageradapter, int i, FamilyDeviceInfo familydeviceinfo, UIAcInfo uiacinfo, int j)
    {
        mode = j;
        owner = timerperiodpageradapter;
        index = i;
        deviceInfo = familydeviceinfo;
        acInfo = uiacinfo;
    }

    /**
     * The four-argument constructor always builds a mode 0 (temperature) listener, while the
     * five-argument form takes the mode as its last argument.
     */
    public AcSettingClickListener(TimerController timerperiodpageradapter, UIAcInfo uiacinfo, int i, FamilyDeviceInfo familydeviceinfo)
    {
        mode = 0;
        owner = timerperiodpageradapter;
        acInfo = uiacinfo;
        index = i;
        deviceInfo = familydeviceinfo;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
        case 0:
        {
            TimerController owner = this.owner;
            if (owner.deleteVisible)
            {
                Context context = owner.activity;
                String s = context.getString(R.string.temp_hint_condition);
                DispatchCallback dispatchcallback = new DispatchCallback(17, this);
                Dialog dialog = new Dialog(context, R.style.BLTheme_Dialog);
                // The "layout_inflater" name is the value of Context.LAYOUT_INFLATER_SERVICE.
                LinearLayout linearlayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater"))
                        .inflate(R.layout.timer_select_layout_dialog, null);
                // A very large minimum width makes the inflated layout stretch to the full width
                // the dialog allows.
                linearlayout.setMinimumWidth(10000);
                TextView textview = (TextView) linearlayout.findViewById(R.id.timer_select_cancel);
                TextView textview2 = (TextView) linearlayout.findViewById(R.id.timer_select_submit);
                ((TextView) linearlayout.findViewById(R.id.timer_select_title)).setText(s);
                WheelView wheelview = (WheelView) linearlayout.findViewById(R.id.hour_view);
                wheelview.setVisibility(View.VISIBLE);
                wheelview.setAdapter(new androidx.recyclerview.widget.TwoDigitNumbers(16, 32, 4));
                wheelview.setLabel("\u2103");
                textview2.setOnClickListener(new WheelSubmitListener(dispatchcallback, wheelview, dialog, 1));
                textview.setOnClickListener(new DialogCloseListener(dialog, 1));
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.x = 0;
                // Gravity 80 is Gravity.BOTTOM, so with x at 0 the dialog sits against the bottom
                // edge of the window.
                attributes.gravity = 80;
                dialog.onWindowAttributesChanged(attributes);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(false);
                dialog.setContentView(linearlayout);
                dialog.show();
            }
            return;
        }

        case 1:
        {
            TimerController owner = this.owner;
            if (owner.deleteVisible)
            {
                // The mode names come from the ac_mode_array resource, null is passed as the
                // fourth argument of showListDialog, and the choice is reported through a
                // DispatchCallback with code 19.
                String[] modes = owner.activity.getResources().getStringArray(R.array.ac_mode_array);
                Context context = owner.activity;
                DialogUtils.showListDialog(context, context.getString(R.string.mode), modes, null, new DispatchCallback(19, this));
            }
            return;
        }

        default:
        {
            TimerController owner = this.owner;
            if (owner.deleteVisible)
            {
                // The index is recorded only when it is below the device's cached task count and
                // not already in owner.cache. Each existing task index therefore appears once, and
                // indexes at or past the count are never recorded. owner.editable is set only when
                // something was added.
                int count = TimerController.getCachedTaskCount(owner, deviceInfo);
                int j = index;
                if (j < count && !owner.cache.contains(j))
                {
                    owner.editable = true;
                    owner.cache.add(Integer.valueOf(j));
                }
                // The follow-up runnable is posted to the UI thread whether or not the index was
                // recorded.
                owner.activity.runOnUiThread(new androidx.activity.j_2(29, this));
            }
            return;
        }
        }
    }
}
