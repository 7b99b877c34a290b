/*
 * Deletes one heater timer page. A page past the device's saved timers is removed from the
 * adapter's list at once, while a saved timer is deleted through a network task whose result
 * arrives at DispatchCallback code 7.
 */
package app.aircon.timer;

import android.view.View;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

public final class TimerDeleteClickListener implements View.OnClickListener {
    public final int position;
    public final FamilyDeviceInfo device;
    public final AirTimerPagerAdapter adapter;

    public TimerDeleteClickListener(AirTimerPagerAdapter airTimerPagerAdapter, FamilyDeviceInfo familyDeviceInfo, int i) {
        this.adapter = airTimerPagerAdapter;
        this.device = familyDeviceInfo;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FamilyDeviceInfo familyDeviceInfo = this.device;
        int size = familyDeviceInfo.getTimerInfolist().size();
        int i = this.position;
        AirTimerPagerAdapter airTimerPagerAdapter = this.adapter;
        // Timers beyond the device's saved list exist only locally
        if (size < i + 1) {
            airTimerPagerAdapter.timerList.remove(i);
            DispatchCallback dispatchCallback = airTimerPagerAdapter.host;
            int size2 = airTimerPagerAdapter.timerList.size();
            ((HeaterPanel) dispatchCallback.target).pageIndicator.setCount(size2);
            airTimerPagerAdapter.notifyDataSetChanged();
            return;
        }
        // A timer of type "period" is sent as 2, and any other type as 0.
        int i2 = ((TimerListInfo) airTimerPagerAdapter.timerList.get(i)).getType().equals("period") ? 2 : 0;
        // Runs on the shared application executor. The adapter's list is not changed on this path.
        new NetUnit.DnaControlDelTask(airTimerPagerAdapter.activity, familyDeviceInfo.getDid(), i2, ((TimerListInfo) airTimerPagerAdapter.timerList.get(i)).getId(), new DispatchCallback(7, this)).executeOnExecutor(BaseApplication.executor, new String[0]);
    }
}
