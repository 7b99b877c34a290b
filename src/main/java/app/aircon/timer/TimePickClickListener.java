/*
 * Opens an hour-and-minute picker when a timer period's time row is tapped, and does nothing
 * unless owner.deleteVisible is true. The picker starts at the period's current hour and minute
 * and reports through a DispatchCallback with code 16.
 */
package app.aircon.timer;

import android.view.View;

import app.dialog.DialogUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class TimePickClickListener
        implements View.OnClickListener
{

    public final UIAcInfo acInfo;
    public final int timeSlot;
    public final PeriodInfoWrap periodInfo;
    public final FamilyDeviceInfo deviceInfo;
    public final TimerController owner;

    public TimePickClickListener(TimerController timerperiodpageradapter, PeriodInfoWrap periodinfowrap, UIAcInfo uiacinfo, int i, FamilyDeviceInfo familydeviceinfo)
    {
        owner = timerperiodpageradapter;
        periodInfo = periodinfowrap;
        acInfo = uiacinfo;
        timeSlot = i;
        deviceInfo = familydeviceinfo;
    }

    @Override
    public final void onClick(View view)
    {
        TimerController owner = this.owner;
        if (!owner.deleteVisible)
        {
            return;
        }
        int i = periodInfo.getHour();
        int j = periodInfo.getMinute();
        owner.activity.getString(R.string.start_time);
        // The title depends on acInfo.power, which must be non-null: true labels the pick as the
        // start time and false as the end time.
        String s = acInfo.power.booleanValue() ? owner.activity.getString(R.string.start_time) : owner.activity.getString(R.string.end_time);
        DialogUtils.showPickerDialog(owner.activity, s, i, j, 1, 1, new DispatchCallback(16, this));
    }
}
