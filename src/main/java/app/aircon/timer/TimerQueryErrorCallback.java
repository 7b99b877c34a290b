/*
 * Handles the reply to a first timer query. An empty reply shows a network error toast, and a
 * reply that parses and reports success starts the cloud timer query with the stored context.
 */
package app.aircon.timer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.TimerTaskQueryResult;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

public final class TimerQueryErrorCallback implements LoadingTaskCallBack {
    public final TimerQueryContext queryContext;

    public TimerQueryErrorCallback(TimerQueryContext timerQueryContext) {
        this.queryContext = timerQueryContext;
    }

    @Override // com.lorlalin.smarthome.net.LoadingTaskCallBack
    public final void onResult(Object obj) {
        String str = (String) obj;
        boolean isEmpty = TextUtils.isEmpty(str);
        TimerQueryContext timerQueryContext = this.queryContext;
        if (isEmpty) {
            DeviceListAdapter deviceListAdapter = timerQueryContext.owner;
            CommonUtils.showToast(deviceListAdapter.activity, deviceListAdapter.activity.getString(R.string.err_network));
        } else {
            TimerTaskQueryResult timerTaskQueryResult = new Gson().fromJson(str, TimerTaskQueryResult.class);
            // Sorting runs before the success check, so it also runs on failed replies.
            timerTaskQueryResult.sort();
            if (timerTaskQueryResult.succeed()) {
                // A non-empty reply that fails does nothing further and shows no toast.
                DeviceListAdapter.startCloudTimerQuery(timerQueryContext.owner, timerQueryContext.device, timerQueryContext.list, timerQueryContext.views);
            }
        }
    }
}
