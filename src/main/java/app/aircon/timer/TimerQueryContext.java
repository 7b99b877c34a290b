/*
 * Carries the device list adapter, device, timer controller and row views from the start of a
 * timer query to TimerQueryErrorCallback, which passes them on to startCloudTimerQuery.
 */
package app.aircon.timer;

import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class TimerQueryContext implements TimerQueryListener {
    public final DeviceListAdapter owner;
    public final FamilyDeviceInfo device;
    public final TimerController list;
    public final AcViewHolder views;

    public TimerQueryContext(DeviceListAdapter deviceListAdapter, FamilyDeviceInfo familyDeviceInfo, int i, TimerController timerPeriodPagerAdapter, AcViewHolder acViewHolder) {
        this.owner = deviceListAdapter;
        this.device = familyDeviceInfo;
        this.list = timerPeriodPagerAdapter;
        this.views = acViewHolder;
    }
}
