/*
 * Handles the reply to a timer task query for one device, reading it with Gson into a
 * TimerTaskQueryResult. An empty body shows a network error toast. A successful reply with a timer
 * list is sorted, cached in CacheHolder.cache under the device's did, parsed into the
 * TimerController's periods and shown, with the page indicator set to the period count. A failed
 * reply, or one without a payload list, changes nothing and shows no message.
 */
package app.aircon.timer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.TimerTaskQueryResult;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;

public final class TimerTaskQueryCallback implements LoadingTaskCallBack {
    public final FamilyDeviceInfo device;
    public final DeviceListAdapter host;
    public final TimerController timerPage;
    public final AcViewHolder timerViews;

    @Override
    public final void onResult(Object obj0) {
        String result = ((String) obj0);
        if(TextUtils.isEmpty(result)) {
            CommonUtils.showToast(this.host.activity, this.host.activity.getString(R.string.err_network));
            return;
        }
        TimerTaskQueryResult response = new Gson().fromJson(result, TimerTaskQueryResult.class);
        if(response.succeed()) {
            TimerTaskQueryResult.Payload payload = response.payload;
            if(payload != null && payload.timerlist != null) {
                // Sorting comes before caching and parsing, so both use the list after sort has
                // run.
                response.sort();
                String did = device.getDid();
                CacheHolder.cache.put(did, response.payload.timerlist);
                List<TimerTask.TimerTaskData> timerlist = response.payload.timerlist;
                TimerController adp = timerPage;
                adp.periods = adp.parsePeriods(timerlist);
                adp.notifyDataSetChanged();
                int size = adp.periods.size();
                timerViews.pageIndicator.setCount(size);
            }
        }
    }

    public TimerTaskQueryCallback(DeviceListAdapter host, FamilyDeviceInfo device, TimerController timerPage, AcViewHolder timerViews) {
        super();
        this.host = host;
        this.device = device;
        this.timerPage = timerPage;
        this.timerViews = timerViews;
    }
}
