/*
 * Click listener for a timer page's delete button, bound to its LegacyPeriodPagerAdapter, the
 * device and the page position. It either edits the adapter's periods and selection in place or
 * sends a device command, leaving the outcome to DispatchCallback with code 11.
 */
package app.aircon.timer;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

public final class TimerDeleteListener implements View.OnClickListener {

    public final LegacyPeriodPagerAdapter owner;
    public final FamilyDeviceInfo device;
    public final int position;

    public TimerDeleteListener(LegacyPeriodPagerAdapter paramPeriodPagerAdapter, FamilyDeviceInfo paramFamilyDeviceInfo, int paramInt) {
        this.owner = paramPeriodPagerAdapter;
        this.device = paramFamilyDeviceInfo;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View v)
    {
        // 尚未同步到设备的定时只在本地移除，否则向设备发送删除指令
        if (this.device.getTimerList().size() < this.position + 1) {
            this.owner.periods.remove(this.position);
            this.owner.editor.onIndexSelected(this.owner.periods.size());
            this.owner.notifyDataSetChanged();
        } else {
            // The delete command uses the period's own index, not the page position.
            JSON json = CommonUtils.buildTimerTaskJson(this.owner.parser.deleteTimerTask(2, ((PeriodInfo)this.owner.periods.get(this.position)).getIndex(), 1));
            String str1 = json.toJSONString();
            NetUnit.DNAControlTask localDNAControlTask = new NetUnit.DNAControlTask(this.owner.activity, this.device.getDid(), str1, new DispatchCallback(11, this));
            String[] arrayOfString = new String[0];
            localDNAControlTask.execute(arrayOfString);
        }
    }
}
