/*
 * Lets callers post one small typed step as a Runnable. run switches on id, casts a and b to the
 * types that step expects, and acts. The casts are unchecked, so each id must come with matching a
 * and b, or run fails with ClassCastException. Timer steps edit the adapter's stored timer and,
 * where one is kept, rebuild its device command. They then call notifyDataSetChanged so the pages
 * redraw.
 */
package app.runnable;

import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.net.ErrCodeParseUnit;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;

import app.aircon.timer.AcSettingClickListener;
import app.aircon.timer.AirTimerPagerAdapter;
import app.aircon.timer.DispatchCallback;
import app.aircon.timer.HeaterTimerActionListener;
import app.aircon.timer.LegacyPeriodPagerAdapter;
import app.aircon.timer.PassthroughResultCallback;
import app.aircon.timer.TimerDialogClickListener;
import app.aircon.timer.TimerItemClickListener;
import app.core.ServiceLocator;
import app.ui.handlers.AirConditionPollTask;

import cn.com.broadlink.base.BLBaseResult;

import compress.ImageCompressTask;

import java.io.File;

/**
 * Step after a device reply, a picker result or a picture pick; id picks the step, a is the caller
 * and b the value:
 * 1: compresses the picked picture file b with the ImageCompressTask a (on a worker thread).
 * 10: a failed reply b of the room poll a is shown as its error text.
 * 11, 12, 13: a device status parsed by a PassthroughResultCallback (purifier, Mitsubishi air
 * conditioner, UI air conditioner) goes to the row's update callback.
 * 14: heater timer temperature; 15: heater timer repeat days; 16: heater timer power, each then
 * rebuilds the timer's command and refreshes the pages.
 * 17: Mitsubishi timer temperature; 18: air conditioner cloud timer temperature.
 */
public final class StatusRunnable implements Runnable {
    public final int id;
    public final Object a;
    public final Object b;

    public StatusRunnable(int id, Object a, Object b) {
        this.id = id;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                ((ImageCompressTask) a).compress((File) b);
                return;
            case 10: {
                AirConditionPollTask task = (AirConditionPollTask) a;
                // The reply's status code is turned into readable text for the task's activity
                // before the toast is shown.
                CommonUtils.showToast(task.activity, ErrCodeParseUnit.parser(task.activity, ((BLBaseResult) b).getStatus()));
                return;
            }
            case 11:
            case 12:
            case 13: {
                PassthroughResultCallback callback = (PassthroughResultCallback) a;
                // Update message ids: 1 air conditioner, 2 purifier, 3 UI air conditioner.
                int msgId = id == 11 ? 2 : id == 12 ? 1 : 3;
                // The parsed status b goes out unchanged, together with the row index the callback
                // was made for.
                callback.owner.listener.dispatchItemUpdate(msgId, b, callback.index);
                return;
            }
            case 14: {
                HeaterTimerActionListener listener = (HeaterTimerActionListener) ((DispatchCallback) a).target;
                // The timer at the listener's position is turned into an AirHeaterInfo, given the
                // new temperature, and encoded back into its command. This keeps the stored
                // command in step with the edit before the pages redraw.
                AirHeaterInfo info = AirTimerPagerAdapter.toAirHeaterInfo(listener.adapter, listener.position);
                info.setEwh_temp((String) b);
                AirTimerPagerAdapter.buildCmd(listener.adapter, info, listener.position);
                listener.adapter.notifyDataSetChanged();
                return;
            }
            case 15: {
                HeaterTimerActionListener listener = (HeaterTimerActionListener) ((ServiceLocator) a).first;
                // Only the timer's time string changes here. Unlike steps 14 and 16, no command is
                // rebuilt.
                TimerListInfo timer = (TimerListInfo) listener.adapter.timerList.get(listener.position);
                // Field 5 of the underscore-separated time string holds the days.
                String[] fields = timer.getTime().split("_");
                // b replaces the sixth field whole. For example, with b "1,3", x_x_x_x_x_0,2
                // becomes x_x_x_x_x_1,3. The time string must have at least six fields.
                fields[5] = (String) b;
                timer.setTime(String.join("_", fields));
                listener.adapter.notifyDataSetChanged();
                return;
            }
            case 16: {
                TimerDialogClickListener listener = (TimerDialogClickListener) a;
                // Here the listener's context field holds the pager adapter itself, and b is the
                // AirHeaterInfo that has already been edited.
                AirTimerPagerAdapter adapter = (AirTimerPagerAdapter) listener.context;
                AirTimerPagerAdapter.buildCmd(adapter, (AirHeaterInfo) b, listener.index);
                adapter.notifyDataSetChanged();
                return;
            }
            case 17: {
                TimerItemClickListener listener = (TimerItemClickListener) ((DispatchCallback) a).target;
                LegacyPeriodPagerAdapter pager = listener.timerEditor;
                // b must be decimal text; anything else throws NumberFormatException.
                int temp = Integer.parseInt((String) b);
                PeriodInfo period = (PeriodInfo) pager.periods.get(listener.index);
                // The low 16 bits of onOrOff hold the temperature.
                period.setOnOrOff(period.getOnOrOff() & 0xffff0000 | temp);
                AirConditioninfo info = pager.getConditionInfo(listener.index);
                // The status is fetched, updated and written back, so the pager's copy matches the
                // period.
                info.tempeture = AppUtils.encodeIndexByte(temp);
                pager.setConditionInfo(listener.index, info);
                // The saved command is regenerated from the updated status, so it carries the new
                // temperature as well as onOrOff.
                period.setCmd(pager.dataParser.AirConditionStatue(info));
                pager.notifyDataSetChanged();
                return;
            }
            case 18: {
                AcSettingClickListener listener = (AcSettingClickListener) ((DispatchCallback) a).target;
                // Only the cloud timer's temperature field changes. The page redraws from it, and
                // no command is built here.
                listener.acInfo.temp = Integer.parseInt((String) b);
                listener.owner.notifyDataSetChanged();
                return;
            }
            // Unknown ids do nothing.
            default:
        }
    }
}
