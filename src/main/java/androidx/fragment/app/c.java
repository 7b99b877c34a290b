/*
 * Kind 1 writes a and b as given into an underscore-separated time string; kinds 2 and 3 parse
 * them as ints, so non-numeric text throws NumberFormatException. Any kind other than 1 and 2
 * expects a TimePickClickListener target.
 */
package androidx.fragment.app;

import app.aircon.timer.DispatchCallback;
import app.aircon.timer.HeaterTimerActionListener;
import app.aircon.timer.LegacyPeriodPagerAdapter;
import app.aircon.timer.TimePickClickListener;
import app.aircon.timer.TimerItemClickListener;

import com.lorlalin.smarthome.data.TimerListInfo;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;

/**
 * Writes a picked time into a timer page on the UI thread, then redraws the pages; kind picks the
 * timer (the callback's target):
 * 1: a water heater timer (a is the minute, b the hour, fields 1 and 2 of its time string);
 * 2: a Mitsubishi air conditioner timer (a is the hour, b the minute);
 * 3: a cloud air conditioner timer (a is the hour, b the minute).
 */
public final class c implements Runnable {
    public final DispatchCallback callback;
    public final String a;
    public final String b;
    public final int kind;

    public c(DispatchCallback callback, String a, String b, int kind) {
        this.callback = callback;
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                HeaterTimerActionListener listener = (HeaterTimerActionListener) callback.target;
                TimerListInfo timer = (TimerListInfo) listener.adapter.timerList.get(listener.position);
                // The string needs at least three fields or the writes below throw; the other
                // fields are kept. Example: "1_08_30_0" with a "45" and b "09" becomes
                // "1_45_09_0".
                String[] fields = timer.getTime().split("_");
                fields[1] = a;
                fields[2] = b;
                // split drops trailing empty fields, so a string ending in underscores loses them
                // when joined again.
                timer.setTime(String.join("_", fields));
                listener.adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                TimerItemClickListener listener = (TimerItemClickListener) callback.target;
                LegacyPeriodPagerAdapter pager = listener.timerEditor;
                PeriodInfo period = (PeriodInfo) pager.periods.get(listener.index);
                // No range check is made; "07" and "5" set hour 7 and minute 5.
                period.setHour(Integer.parseInt(a));
                period.setMinute(Integer.parseInt(b));
                pager.notifyDataSetChanged();
                return;
            }
            default: {
                TimePickClickListener listener = (TimePickClickListener) callback.target;
                // The period is held by the listener itself rather than looked up by index.
                listener.periodInfo.setHour(Integer.parseInt(a));
                listener.periodInfo.setMinute(Integer.parseInt(b));
                listener.owner.notifyDataSetChanged();
            }
        }
    }
}
