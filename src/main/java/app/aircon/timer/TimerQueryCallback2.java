/*
 * Handles the JSON reply of a cloud timer query started by TimerQueryTask and, when the reply
 * holds a timer list, refreshes the timer pages. The result is sorted, its list is stored in
 * CacheHolder.cache under the device's did, and the list is parsed into the controller's periods
 * before the controller is told its data changed.
 */
package app.aircon.timer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.TimerTaskQueryResult;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.HashMap;
import java.util.List;

public final class TimerQueryCallback2 implements LoadingTaskCallBack
{

    public final TimerQueryTask queryTask;

    public TimerQueryCallback2(TimerQueryTask timerquerytask)
    {
        queryTask = timerquerytask;
    }

    @Override
    public final void onResult(Object obj)
    {
        String s = (String) obj;
        // Null or empty replies, failed results, and replies without a payload or timerlist are
        // ignored and leave the current periods unchanged.
        if (!TextUtils.isEmpty(s))
        {
            TimerTaskQueryResult result = new Gson().fromJson(s, TimerTaskQueryResult.class);
            if (result.succeed())
            {
                TimerTaskQueryResult.Payload payload = result.payload;
                if (payload != null && payload.timerlist != null)
                {
                    TimerQueryTask queryTask = this.queryTask;
                    // The reply is dropped while controller.deleteVisible is true, so the periods
                    // shown at that time are not replaced.
                    if (!queryTask.timerTask.controller.deleteVisible)
                    {
                        result.sort();
                        HashMap cache = CacheHolder.cache;
                        DelayedTimerQuery timerTask = queryTask.timerTask;
                        cache.put(timerTask.deviceInfo.getDid(), result.payload.timerlist);
                        List<TimerTask.TimerTaskData> list = result.payload.timerlist;
                        TimerController controller = timerTask.controller;
                        controller.periods = controller.parsePeriods(list);
                        controller.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
