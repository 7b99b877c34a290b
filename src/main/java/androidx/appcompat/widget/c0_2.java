/*
 * Uses one object type for two kinds of callback, with owner, index and value meaning different
 * things per kind. The device reply path only acts for kind 2, and the loading task path only for
 * kind 3. Kind 3 hands its result on to a PeriodUpdateCallback.
 */
package androidx.appcompat.widget;

import app.aircon.timer.HeaterClickListener;
import app.aircon.timer.PeriodUpdateCallback;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.net.AsyncCallBack;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;

/**
 * Result of a device request; kind picks the request:
 * 2: an IR code learned for the custom air conditioner remote (owner a RmCustomAcActivity, index
 * the button's list position, value the ButtonData) is stored on that button.
 * 3: one changed water heater timer sent with act 2 (owner the HeaterClickListener, index its place
 * in value, the list of changed timer indexes): a failure shows a toast, and the reply to the last
 * one queries the device's timers again, as for new timers.
 */
public final class c0_2 implements AsyncCallBack, LoadingTaskCallBack {
    public final Object owner;
    public final int index;
    public final Object value;
    public final int kind;

    public c0_2(Object owner, int index, Object value, int kind) {
        this.owner = owner;
        this.index = index;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        // Kind 2 needs reply data. A null reply or missing data leaves the button unchanged.
        if (kind == 2 && result != null && result.data != null) {
            RmCustomAcActivity.onLearnComplete((RmCustomAcActivity) owner, index, (ButtonData) value, result.data);
        }
    }

    @Override
    public void onResult(Object result) {
        if (kind == 3) {
            // Passes this timer's index together with the total number of changed timers, for
            // example 2 of 3, so the heater callback can tell which reply is the last.
            new PeriodUpdateCallback((HeaterClickListener) owner, index, ((List) value).size(), 0).onResult(result);
        }
    }
}
