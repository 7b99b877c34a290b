/*
 * Pull-to-refresh handler for the timer list: each pull sends the device a timer-task-list
 * request, and a MultiActionListener with action 18, bound to the activity, handles the reply.
 */
package app.ui.handlers;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlalin.smarthome.activity.RmTimerListActivity;

public final class TimerListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    public final RmTimerListActivity activity;

    public TimerListRefreshListener(RmTimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        activity.moduleNetUnit.sendData(activity.manageDevice, activity.dataParser.BLRM2GetTimerTaskListBytes(),
                new MultiActionListener(18, activity));
    }
}
