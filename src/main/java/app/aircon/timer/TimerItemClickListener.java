/*
 * Handles taps on one timer period in a LegacyPeriodPagerAdapter page, with action choosing the
 * work. Action 0 and the default record the index in pager.cache; actions 1 to 4 open dialogs for
 * the time, condition value, weekday repeat or mode. Every action does nothing unless the pager's
 * deleteVisible flag is set, and each one calls LegacyPeriodPagerAdapter.normalizeCondition for
 * the index. Dialog results arrive through DispatchCallback objects tagged 12 to 15 that hold this
 * listener. Action 0 and the default post a UI-thread task tagged 26 or 27.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.View;

import app.dialog.DialogUtils;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class TimerItemClickListener implements View.OnClickListener {
    public final int action;
    public final FamilyDeviceInfo device;
    public final int index;
    public final LegacyPeriodPagerAdapter timerEditor;

    @Override
    public final void onClick(View v) {
        switch(action){
        case 0:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int i1 = device.getTimerList().size();
                int index = this.index;
                // Only indices inside the device's stored timer list are recorded, each at most
                // once, and editable is set along with them. For example, with 3 stored timers
                // index 3 is never added, while index 1 is added on the first tap only.
                if(index < i1 && !pager.cache.contains(index)) {
                    pager.editable = true;
                    pager.cache.add(Integer.valueOf(index));
                }
                // Action 0 records the index before calling normalizeCondition, while the default
                // action normalizes first and then records.
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                pager.activity.runOnUiThread(new androidx.activity.j_2(26, this));
            }
            return;
        }
        case 1:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int _hour = ((PeriodInfo) pager.periods.get(this.index)).getHour();
                int _minute = ((PeriodInfo) pager.periods.get(this.index)).getMinute();
                int index = this.index;
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                // The low bit of the mode picks the dialog title: an odd mode shows the start-time
                // label and an even one shows the end-time label.
                int i = pager.getConditionInfo(index).airConditionMode & 1;
                pager.activity.getString(R.string.start_time);
                String txt = i == 1 ? pager.activity.getString(R.string.start_time) : pager.activity.getString(R.string.end_time);
                Context context = pager.activity;
                int i1 = 1;
                int i2 = 1;
                DispatchCallback cb = new DispatchCallback(12, this);
                DialogUtils.showPickerDialog(context, txt, _hour, _minute, i2, i1, cb);
            }
            return;
        }
        case 2:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int index = this.index;
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                // Only the low 16 bits of the stored value reach the picker, so -1 would appear as
                // 65535.
                int condition = ((PeriodInfo) pager.periods.get(index)).getOnOrOff() & 65535;
                Context context = pager.activity;
                String txt = context.getString(R.string.temp_hint_condition);
                int i = 2;
                int i1 = -1;
                DispatchCallback cb = new DispatchCallback(13, this);
                DialogUtils.showPickerDialog(context, txt, condition, i1, i, 0, cb);
            }
            return;
        }
        case 3:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int index = this.index;
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                // CommonUtils.bitsToInt packs the period's week bits into one int before the week
                // dialog receives them.
                int i = CommonUtils.bitsToInt(((PeriodInfo) pager.periods.get(index)).getWeek());
                Context context = pager.activity;
                String txt = context.getString(R.string.select_repeat);
                DispatchCallback cb = new DispatchCallback(14, this);
                DialogUtils.showWeekDialog(context, txt, i, cb);
            }
            return;
        }
        case 4:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int index = this.index;
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                String[] items = pager.activity.getResources().getStringArray(R.array.ac_mode_array);
                Context context = pager.activity;
                String title = context.getString(R.string.mode);
                DispatchCallback cb = new DispatchCallback(15, this);
                // No item is preselected, and the choices come from the R.array.ac_mode_array
                // string array.
                DialogUtils.showListDialog(context, title, items, null, cb);
            }
            return;
        }
        default:{
            LegacyPeriodPagerAdapter pager = this.timerEditor;
            if(pager.deleteVisible) {
                int index = this.index;
                LegacyPeriodPagerAdapter.normalizeCondition(pager, index);
                int i1 = device.getTimerList().size();
                if(index < i1 && !pager.cache.contains(index)) {
                    pager.editable = true;
                    pager.cache.add(Integer.valueOf(index));
                }
                pager.activity.runOnUiThread(new androidx.activity.j_2(27, this));
            }
        }
        }
    }

    public TimerItemClickListener(LegacyPeriodPagerAdapter timerEditor, int index, FamilyDeviceInfo device, int action) {
        super();
        this.action = action;
        this.timerEditor = timerEditor;
        this.index = index;
        this.device = device;
    }
}
