/*
 * Handles taps on the repeat-days part of a timer period, taking the branch from the constructor
 * that was used. The (TimerController, int, FamilyDeviceInfo, PeriodInfoWrap) form gives mode 0,
 * which records the row index as changed. The other form gives mode 1, which opens a week dialog.
 * Both do nothing unless owner.deleteVisible is true.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.View;

import app.dialog.DialogUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class WeekSelectClickListener
        implements View.OnClickListener
{

    public final int mode;
    public final TimerController owner;
    public final int index;
    public final FamilyDeviceInfo deviceInfo;
    public final PeriodInfoWrap periodInfo;

    public WeekSelectClickListener(TimerController timerperiodpageradapter, int i, FamilyDeviceInfo familydeviceinfo, PeriodInfoWrap periodinfowrap)
    {
        mode = 0;
        owner = timerperiodpageradapter;
        index = i;
        deviceInfo = familydeviceinfo;
        periodInfo = periodinfowrap;
    }

    public WeekSelectClickListener(TimerController timerperiodpageradapter, PeriodInfoWrap periodinfowrap, int i, FamilyDeviceInfo familydeviceinfo)
    {
        mode = 1;
        owner = timerperiodpageradapter;
        periodInfo = periodinfowrap;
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
                // As in AcSettingClickListener, the index is added to owner.cache only when it is
                // below the cached task count and not already present, and the UI-thread runnable
                // is posted either way.
                int count = TimerController.getCachedTaskCount(owner, deviceInfo);
                int i = index;
                if (i < count && !owner.cache.contains(i))
                {
                    owner.editable = true;
                    owner.cache.add(Integer.valueOf(i));
                }
                owner.activity.runOnUiThread(new androidx.activity.j_2(28, this));
            }
            return;
        }

        default:
        {
            TimerController owner = this.owner;
            if (owner.deleteVisible)
            {
                // The period's week bits are packed into one int by CommonUtils.bitsToInt to
                // preselect days, and the choice comes back through a DispatchCallback with code
                // 18.
                int i = CommonUtils.bitsToInt(periodInfo.getWeek());
                Context context = owner.activity;
                DialogUtils.showWeekDialog(context, context.getString(R.string.select_repeat), i, new DispatchCallback(18, this));
            }
            return;
        }
        }
    }
}
