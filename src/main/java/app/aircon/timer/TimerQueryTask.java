/*
 * Runs on the UI thread after DelayedTimerQuery posts it, and starts a cloud timer query for the
 * device's did on the shared BaseApplication executor, sending the query as JSON. The reply goes
 * to TimerQueryCallback2, which keeps this task so it can reach the device and controller.
 */
package app.aircon.timer;

import android.os.AsyncTask;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.concurrent.ExecutorService;

public final class TimerQueryTask
        implements Runnable
{

    public final DelayedTimerQuery timerTask;

    public TimerQueryTask(DelayedTimerQuery delayedtimerquery)
    {
        timerTask = delayedtimerquery;
    }

    @Override
    public final void run()
    {
        DelayedTimerQuery timerTask = this.timerTask;
        TimerTask.TimerQueryParam param = new TimerTask.TimerQueryParam(timerTask.deviceInfo.getDid());
        AsyncTask<String, Void, String> task = new NetUnit.DNACloudTimerTask(timerTask.host.activity, timerTask.deviceInfo, new TimerQueryCallback2(this), false);
        ExecutorService executor = BaseApplication.executor;
        task.executeOnExecutor(executor, param.toJsonString());
    }
}
