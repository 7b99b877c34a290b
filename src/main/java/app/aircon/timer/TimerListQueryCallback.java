/*
 * Handles the reply to a timer list query for an air conditioner row. An empty reply shows a
 * network error toast, and a successful one is parsed, sorted, cached by device id and loaded into
 * the row's TimerController. It then opens the row's extended control area, sets the page
 * indicator to the period count, and replaces the adapter's refresh timer with one that repeats
 * the query through DelayedTimerQuery.
 */
package app.aircon.timer;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.TimerTaskQueryResult;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;
import java.util.Timer;

public final class TimerListQueryCallback implements LoadingTaskCallBack {
    public final AirTimerActionListener owner;

    public TimerListQueryCallback(AirTimerActionListener airTimerActionListener) {
        this.owner = airTimerActionListener;
    }

    @Override // com.lorlalin.smarthome.net.LoadingTaskCallBack
    public final void onResult(Object obj) {
        String str = (String) obj;
        boolean isEmpty = TextUtils.isEmpty(str);
        AirTimerActionListener airTimerActionListener = this.owner;
        if (isEmpty) {
            DeviceListAdapter deviceListAdapter = airTimerActionListener.deviceListAdapter;
            CommonUtils.showToast(deviceListAdapter.activity, deviceListAdapter.activity.getString(R.string.err_network));
            return;
        }
        // A non-empty body is parsed as JSON, and Gson throws on malformed text.
        TimerTaskQueryResult timerTaskQueryResult = new Gson().fromJson(str, TimerTaskQueryResult.class);
        if (timerTaskQueryResult.succeed()) {
            TimerTaskQueryResult.Payload payload = timerTaskQueryResult.payload;
            // A successful reply with no payload or no timer list changes nothing.
            if (payload == null || payload.timerlist == null) {
                return;
            }
            timerTaskQueryResult.sort();
            // Clears a static activity flag and hides delete buttons before the new list is shown.
            RoomActivity.isActive = false;
            airTimerActionListener.timerPeriodPagerAdapter.deleteVisible = false;
            // The sorted list is cached under the device id.
            CacheHolder.cache.put(airTimerActionListener.deviceInfo.getDid(), timerTaskQueryResult.payload.timerlist);
            List<TimerTask.TimerTaskData> list = timerTaskQueryResult.payload.timerlist;
            TimerController timerPeriodPagerAdapter = airTimerActionListener.timerPeriodPagerAdapter;
            // periods must be replaced before notifyDataSetChanged and before the indicator count
            // is read from it.
            timerPeriodPagerAdapter.periods = timerPeriodPagerAdapter.parsePeriods(list);
            timerPeriodPagerAdapter.notifyDataSetChanged();
            AcViewHolder acViewHolder = airTimerActionListener.viewHolder;
            acViewHolder.pageIndicator.setCount(timerPeriodPagerAdapter.periods.size());
            acViewHolder.moreControlLayout.setVisibility(View.VISIBLE);
            acViewHolder.extendArrow.setImageResource(R.drawable.expend_close);
            acViewHolder.extendTwoLayout.setVisibility(View.VISIBLE);
            DeviceListAdapter deviceListAdapter2 = airTimerActionListener.deviceListAdapter;
            // The adapter keeps only one refresh timer. The old one is cancelled first, so
            // repeated replies do not stack up extra query schedules.
            Timer timer = deviceListAdapter2.refreshTimer;
            if (timer != null) {
                timer.cancel();
                deviceListAdapter2.refreshTimer = null;
            }
            Timer timer2 = new Timer();
            deviceListAdapter2.refreshTimer = timer2;
            // Re-query the timer list every 30 seconds
            timer2.schedule(new DelayedTimerQuery(deviceListAdapter2, airTimerActionListener.deviceInfo, airTimerActionListener.timerPeriodPagerAdapter), 30000L, 30000L);
        }
    }
}
