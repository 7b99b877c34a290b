/*
 * Reports how a device configuration attempt ended on the add-device screen. Every result code
 * first sends a message with what = 1 to the activity's wifiCallback handler, then shows a toast
 * chosen by the code.
 */
package app.ui.handlers;

import android.os.Message;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AddDeviceActivity;
import com.lorlalin.smarthome.common.CommonUtils;

public final class AddDeviceResultRunnable implements Runnable {
    public final int sth;
    public final AddDeviceActivity activity;

    public AddDeviceResultRunnable(AddDeviceActivity activity, int sth) {
        this.sth = sth;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Code 0 shows config_success and code 1 shows time_out; any other value, such as -1 or 2,
        // shows err_network.
        int sth = this.sth;
        AddDeviceActivity activity = this.activity;
        switch (sth) {
            case 0:
                Message msg = new Message();
                msg.what = 1;
                activity.wifiCallback.sendMessage(msg);
                CommonUtils.showToast(activity, R.string.config_success);
                return;
            case 1:
                Message msg2 = new Message();
                msg2.what = 1;
                activity.wifiCallback.sendMessage(msg2);
                CommonUtils.showToast(activity, R.string.time_out);
                return;
            default:
                Message msg3 = new Message();
                msg3.what = 1;
                activity.wifiCallback.sendMessage(msg3);
                CommonUtils.showToast(activity, R.string.err_network);
                return;
        }
    }
}
