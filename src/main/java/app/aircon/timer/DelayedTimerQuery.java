/*
 * Acts as a Timer task: when its Timer fires on a background thread, it posts a TimerQueryTask to
 * the host activity's UI thread. That task starts the cloud timer query for deviceInfo, and the
 * result later refreshes the controller.
 */
package app.aircon.timer;

import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.TimerTask;

public final class DelayedTimerQuery extends TimerTask
{

    public final DeviceListAdapter host;
    public final FamilyDeviceInfo deviceInfo;
    public final TimerController controller;

    public DelayedTimerQuery(DeviceListAdapter deviceListAdapter, FamilyDeviceInfo familydeviceinfo, TimerController timerperiodpageradapter)
    {
        host = deviceListAdapter;
        deviceInfo = familydeviceinfo;
        controller = timerperiodpageradapter;
    }

    @Override
    public final void run()
    {
        host.activity.runOnUiThread(new TimerQueryTask(this));
    }
}
