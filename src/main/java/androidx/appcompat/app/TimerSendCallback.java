/*
 * Wraps one passthrough request to the purifier. onPre shows a progress dialog on the adapter's
 * activity, and onResult closes it and then either stores the parsed timers on the device and
 * redraws the list, or shows a toast.
 */
package androidx.appcompat.app;

import app.aircon.timer.DeviceListAdapter;
import app.model.ProgressDialog;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.TaskCallBack;
import com.mitsubishi.airpurifier.AirPurifierDataParse;

/**
 * Result of saving an air purifier's timer list: the device answers with the timers it now keeps,
 * which replace the device's list and redraw the rows; a failure shows a toast.
 */
public final class TimerSendCallback implements TaskCallBack<BLPassthroughResult> {
    public final DeviceListAdapter adapter;
    public final FamilyDeviceInfo device;
    /**
     * Created in onPre, so onPre must run before onResult, which dismisses it without a null
     * check.
     */
    public ProgressDialog dialog;

    public TimerSendCallback(DeviceListAdapter adapter, FamilyDeviceInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onPre() {
        dialog = ProgressDialog.showProgress(adapter.activity);
        dialog.show();
    }

    @Override
    public void onResult(BLPassthroughResult result) {
        dialog.dismiss();
        // A null result, a failed result and a successful one without data all end in the same
        // failure toast.
        if (result != null && result.succeed() && result.getData() != null) {
            // The parsed list replaces the device's timers outright rather than merging with them.
            device.purifileTimerList = AirPurifierDataParse.parseTimer(result.getData());
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(adapter.activity, R.string.send_fail);
        }
    }
}
