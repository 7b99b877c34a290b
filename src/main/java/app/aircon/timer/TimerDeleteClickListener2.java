/*
 * Deletes a timer period when its delete control is tapped. A period with no timerTask exists only
 * in owner.periods and is removed there at once. A period with a timerTask is deleted on the cloud
 * through a DNACloudTimerTask instead, and that path makes no local change.
 */
package app.aircon.timer;

import android.os.AsyncTask;
import android.view.View;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.concurrent.ExecutorService;

public final class TimerDeleteClickListener2
        implements View.OnClickListener
{

    public final int position;
    public final PeriodInfoWrap periodInfo;
    public final TimerController owner;

    public TimerDeleteClickListener2(TimerController timerperiodpageradapter, PeriodInfoWrap periodinfowrap, int i)
    {
        owner = timerperiodpageradapter;
        periodInfo = periodinfowrap;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        TimerTask.TimerTaskData timertaskdata = periodInfo.timerTask;
        TimerController owner = this.owner;
        if (timertaskdata == null)
        {
            int i = position;
            // Any exception from the removal, such as a position past the end of the list, is
            // swallowed, and the list is then not refreshed.
            try
            {
                owner.periods.remove(i);
                owner.notifyDataSetChanged();
            }
            catch (Exception exception)
            {
            }
        } else
        {
            TimerQueryListener listener = owner.taskHelper;
            // Without a taskHelper the cloud delete is skipped. When present, the taskHelper must
            // be a TimerQueryContext, which supplies the device and activity and receives the
            // outcome through a TimerQueryErrorCallback.
            if (listener != null)
            {
                TimerQueryContext handler = (TimerQueryContext) listener;
                FamilyDeviceInfo device = handler.device;
                TimerTask.TimerDeleteParam param = new TimerTask.TimerDeleteParam(device.getDid(), timertaskdata.jobid);
                AsyncTask<String, Void, String> task = new NetUnit.DNACloudTimerTask(handler.owner.activity, device, new TimerQueryErrorCallback(handler));
                ExecutorService executor = BaseApplication.executor;
                task.executeOnExecutor(executor, param.toJsonString());
            }
        }
    }
}
