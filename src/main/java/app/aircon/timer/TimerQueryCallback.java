/*
 * Handles the reply to a timer query for the device at position in host.devices and pushes the
 * outcome into the page editor and indicator. A JSON reply with status 0 and a non-empty Base64
 * resp is decoded and parsed by host.timerParser into periods. Those periods are stored on the
 * device, and the editor gets the list returned by deepCopy, with the indicator count following
 * the device's timer list. An empty body or a non-zero status instead reloads the editor from the
 * device's existing timer list and shows the failure toast.
 */
package app.aircon.timer;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.AllTimerListResult;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.QueryTimerTaskResult;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.ArrayList;

public final class TimerQueryCallback implements LoadingTaskCallBack {
    public final DeviceListAdapter host;
    public final int position;
    public final LegacyPeriodPagerAdapter timerEditor;
    public final AcViewHolder timerViews;

    @Override
    public final void onResult(Object obj0) {
        String result = ((String) obj0);
        QueryTimerTaskResult resultObj = null;
        if(!TextUtils.isEmpty(result)) {
            resultObj = JSON.parseObject(result, QueryTimerTaskResult.class);
        }
        if(resultObj != null && resultObj.getStatus() == 0) {
            QueryTimerTaskResult.TimeTaskData data = resultObj.getData();
            if(data != null) {
                String resp = data.getResp();
                if(!TextUtils.isEmpty(resp)) {
                    byte[] bytes = new byte[0];
                    try {
                        // If decoding throws, bytes stays the empty array and is still handed to
                        // the parser.
                        bytes = Base64.decode(resp, Base64.NO_WRAP);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    AllTimerListResult parsed = this.host.timerParser.parseAllTimerList(bytes, 7);
                    ((FamilyDeviceInfo) this.host.devices.get(position)).setTimerList(parsed.getPeriodList());
                    LegacyPeriodPagerAdapter adp = timerEditor;
                    ArrayList<PeriodInfo> items = parsed.getPeriodList();
                    ArrayList copy = LegacyPeriodPagerAdapter.deepCopy(items);
                    adp.periods = copy;
                    adp.notifyDataSetChanged();
                    CommonUtils.showToast(this.host.activity, R.string.send_success);
                    int size = ((FamilyDeviceInfo) this.host.devices.get(position)).getTimerList().size();
                    this.timerViews.pageIndicator.setCount(size);
                    return;
                }
                // A status of 0 with missing data or an empty resp only shows the failure toast;
                // the editor and indicator are left as they were.
                CommonUtils.showToast(this.host.activity, R.string.send_fail);
                return;
            }
            CommonUtils.showToast(this.host.activity, R.string.send_fail);
            return;
        }
        // Reached when the body is empty or the status is not 0. The editor is reloaded from a
        // copy of the device's stored list, and the indicator is reset before the failure toast.
        LegacyPeriodPagerAdapter adp = timerEditor;
        ArrayList<PeriodInfo> timerList = ((FamilyDeviceInfo) this.host.devices.get(position)).getTimerList();
        ArrayList copy = LegacyPeriodPagerAdapter.deepCopy(timerList);
        adp.periods = copy;
        adp.notifyDataSetChanged();
        int size = ((FamilyDeviceInfo) this.host.devices.get(position)).getTimerList().size();
        this.timerViews.pageIndicator.setCount(size);
        CommonUtils.showToast(host.activity, R.string.send_fail);
    }

    public TimerQueryCallback(DeviceListAdapter host, int position, LegacyPeriodPagerAdapter timerEditor, AcViewHolder timerViews) {
        super();
        this.host = host;
        this.position = position;
        this.timerEditor = timerEditor;
        this.timerViews = timerViews;
    }
}
