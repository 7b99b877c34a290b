/*
 * Each branch casts callback.target to a different listener, so kind and target must agree; kinds
 * other than 5, 6 and 7 take the weekday listener of the default branch. Every branch changes the
 * model first, rebuilding the device command where the mode changes, and only then notifies the
 * adapter.
 */
package androidx.emoji2.text;

import app.aircon.timer.AirTimerPagerAdapter;
import app.aircon.timer.DispatchCallback;
import app.aircon.timer.HeaterTimerActionListener;
import app.aircon.timer.LegacyPeriodPagerAdapter;
import app.aircon.timer.TimerItemClickListener;
import app.aircon.timer.WeekSelectClickListener;

import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;

/**
 * Writes a picked value into a timer page on the UI thread, then redraws the pages; kind picks the
 * timer (the callback's target) and the value:
 * 5: a water heater timer's mode (heater_mode_array index), which rebuilds its command;
 * 6: a Mitsubishi air conditioner timer's weekdays (bit i is day i);
 * 7: a Mitsubishi air conditioner timer's mode (ac_mode_array index), kept in bits 16 to 30 of
 * onOrOff and in its command;
 * 8: a cloud air conditioner timer's weekdays (bit i is day i).
 */
public final class j_2 implements Runnable {
    public final DispatchCallback callback;
    public final int value;
    public final int kind;

    public j_2(DispatchCallback callback, int value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                HeaterTimerActionListener listener = (HeaterTimerActionListener) callback.target;
                // The row is read as an AirHeaterInfo, the mode stored as its decimal string, and
                // buildCmd derives the command for the same position.
                AirHeaterInfo info = AirTimerPagerAdapter.toAirHeaterInfo(listener.adapter, listener.position);
                info.setOperation_mode(String.valueOf(value));
                AirTimerPagerAdapter.buildCmd(listener.adapter, info, listener.position);
                listener.adapter.notifyDataSetChanged();
                return;
            }
            case 6:
            case 7: {
                TimerItemClickListener listener = (TimerItemClickListener) callback.target;
                LegacyPeriodPagerAdapter pager = listener.timerEditor;
                PeriodInfo period = (PeriodInfo) pager.periods.get(listener.index);
                if (kind == 6) {
                    period.setWeek(CommonUtils.intToBits(value));
                } else {
                    // 0x8000ffff keeps bit 31 and the low 16 bits, and the shift binds tighter
                    // than |. Example: onOrOff 0x00030001 with value 2 gives 0x00020001.
                    period.setOnOrOff(period.getOnOrOff() & 0x8000ffff | value << 16);
                    AirConditioninfo info = pager.getConditionInfo(listener.index);
                    // Bit 0 of the old mode is kept and combined with the new value by packFlags;
                    // the info is stored before dataParser builds the command that replaces the
                    // period's old one.
                    info.airConditionMode = AppUtils.packFlags(info.airConditionMode & 1, value);
                    pager.setConditionInfo(listener.index, info);
                    period.setCmd(pager.dataParser.AirConditionStatue(info));
                }
                pager.notifyDataSetChanged();
                return;
            }
            default: {
                WeekSelectClickListener listener = (WeekSelectClickListener) callback.target;
                // Cloud timers keep their PeriodInfo on the listener, so no list lookup is needed;
                // the listener's owner redraws.
                listener.periodInfo.setWeek(CommonUtils.intToBits(value));
                listener.owner.notifyDataSetChanged();
            }
        }
    }
}
