/*
 * Handles taps on one page of the purifier timer pager, choosing by action. Action 0 deletes the
 * timer at index, 1 and 2 open time pickers for the start and end times, and any other value opens
 * a weekday picker. It reads and sets the shared editable and changed flags of
 * PurifierTimerPagerAdapter. Because of this, pickers open only in edit mode, and saving knows
 * whether to send the list again.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.View;

import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import app.core.ServiceLocator;
import app.ui.handlers.MultiActionListener;
import app.dialog.DialogUtils;
import com.lorlalin.smarthome.net.TaskCallBack;

public final class TimerActionListener implements View.OnClickListener {
    public final int action;
    public final int index;
    public final PurifierTimerPagerAdapter timerState;

    /**
     * The second argument is the timer index and the third is the action code.
     */
    public TimerActionListener(PurifierTimerPagerAdapter timerState, int i, int i2) {
        this.action = i2;
        this.timerState = timerState;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PurifierTimerPagerAdapter purifierTimerPagerAdapter = this.timerState;
                // A timer below pageSize is removed at index, and timerNum is reset to the list
                // size. The whole list is then sent to the device at once.
                if (purifierTimerPagerAdapter.pageSize > this.index) {
                    purifierTimerPagerAdapter.device.purifileTimerList.timerList.remove(this.index);
                    purifierTimerPagerAdapter.device.purifileTimerList.timerNum = purifierTimerPagerAdapter.device.purifileTimerList.timerList.size();
                    PurifileTimerList purifileTimerList = purifierTimerPagerAdapter.device.purifileTimerList;
                    BaseApplication.netUnit.sendData(purifierTimerPagerAdapter.device.getDid(), AirPurifierDataParse.setTimer(purifileTimerList), (TaskCallBack) new ServiceLocator(3, this));
                    return;
                }
                // Otherwise the last timer is dropped, not the one at index. The pager is
                // refreshed and the listener is told the new count, and nothing is sent. For
                // example, with timerNum 3, element 2 is removed and 2 is reported.
                purifierTimerPagerAdapter.device.purifileTimerList.timerNum = purifierTimerPagerAdapter.device.purifileTimerList.timerNum - 1;
                purifierTimerPagerAdapter.device.purifileTimerList.timerList.remove(purifierTimerPagerAdapter.device.purifileTimerList.timerNum);
                purifierTimerPagerAdapter.notifyDataSetChanged();
                purifierTimerPagerAdapter.listener.onIndexSelected(purifierTimerPagerAdapter.device.purifileTimerList.timerNum);
                return;
            case 1:
                this.timerState.changed = true;
                PurifierTimerPagerAdapter purifierTimerPagerAdapter2 = this.timerState;
                if (purifierTimerPagerAdapter2.editable) {
                    Context context = purifierTimerPagerAdapter2.activity;
                    // The picker result is handled by MultiActionListener with code 28 for the
                    // start time, and with code 29 for the end time.
                    DialogUtils.showTimePicker(context, context.getString(R.string.start_time), 0, 0, 4, 0, new MultiActionListener(28, this));
                    return;
                }
                return;
            case 2:
                PurifierTimerPagerAdapter purifierTimerPagerAdapter3 = this.timerState;
                if (purifierTimerPagerAdapter3.editable) {
                    purifierTimerPagerAdapter3.changed = true;
                    Context context2 = purifierTimerPagerAdapter3.activity;
                    DialogUtils.showTimePicker(context2, context2.getString(R.string.end_time), 0, 0, 4, 0, new MultiActionListener(29, this));
                    return;
                }
                return;
            default:
                PurifierTimerPagerAdapter purifierTimerPagerAdapter4 = this.timerState;
                if (purifierTimerPagerAdapter4.editable) {
                    purifierTimerPagerAdapter4.changed = true;
                    Context context3 = purifierTimerPagerAdapter4.activity;
                    // The weekday picker starts from the current weekNum of the timer at index.
                    // Its result goes to DispatchCallback with code 0.
                    DialogUtils.showWeekPicker(context3, context3.getString(R.string.select_period), purifierTimerPagerAdapter4.device.purifileTimerList.timerList.get(this.index).weekNum, new DispatchCallback(0, this));
                    return;
                }
                return;
        }
    }
}
