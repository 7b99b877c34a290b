/*
 * A TimerTask whose work is chosen by a task id passed along with the target object. Each branch
 * casts the target, so the id and the target type must agree. DeviceConfigRunnable schedules id 0
 * repeatedly after configuring a device, and that task tries to pair the device. Ids 1, 2 and 3
 * clear a pending or learning flag when the timer fires. Id 4 and the default re-enable a
 * listener, id 5 sends button code 5 through a gesture view's callback, and id 6 reports a wheel
 * view's current index.
 */
package app.ui.handlers;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.DeviceAddingActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.activity.RmGestureActivity;
import com.lorlalin.smarthome.view.GestureControlView;
import com.lorlalin.smarthome.view.MiCyclView;

import app.account.CityPickListener;
import app.model.DebouncedClickListener;
import app.model.GestureCallback;
import app.model.IndexSelectionListener;

import java.util.HashMap;
import java.util.Set;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask
{
    /**
     * Typed as Object so one class can serve unrelated owners; the cast in each case decides the
     * type that is really required.
     */
    public final Object target;
    public final int taskId;

    public DelayedTask(int taskId, Object target) {
        super();
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                DeviceConfigRunnable self = (DeviceConfigRunnable) target;
                DeviceAddingActivity activity = self.activity;
                int noResult = DeviceAddingActivity.NO_RESULT;

                // configMode holds the did that DeviceConfigRunnable stored after a successful
                // configuration, and it is used as the key into regionParams. While no entry
                // exists for that key, the run does nothing and the next 3 s tick looks again.
                String configMode = activity.configMode;
                HashMap<String, BLDNADevice> regionParams = BaseApplication.regionParams;
                Set<String> params = regionParams.keySet();
                params.toString();

                if (params.contains(configMode)) {
                    // The null check guards the result of copy(); a missing map entry has already
                    // been excluded by the contains test above.
                    BLDNADevice device = regionParams.get(configMode).copy();
                    if (device != null)
                    {
                        // Pair the configured device, trying up to five times
                        int i = 0;
                        while (i < 5)
                        {
                            BLPairResult result = BLLet.Controller.pair(device);
                            JSON.toJSONString(result);

                            // On success the device takes the key and id returned by pairing. It
                            // is removed from the controller by did, added back with those values,
                            // and handed to finishWithDevice. The break only leaves the retry
                            // loop; this method does not cancel the timer.
                            if (result != null && result.succeed())
                            {
                                device.setKey(result.getKey());
                                device.setId(result.getId());
                                BLLet.Controller.removeDevice(device.getDid());
                                BLLet.Controller.addDevice(device);
                                JSON.toJSONString(device);
                                activity.finishWithDevice(device);
                                break;
                            }

                            try {
                                // Attempts are 100 ms apart, so five failures take about half a
                                // second before this tick gives up. An interrupt is printed, and
                                // the loop goes on.
                                Thread.sleep(100L);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            i++;
                        }
                    }
                }
                break;
            }

            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                activity.exitPending = false;
                break;
            }

            case 2: {
                LoginActivity self = (LoginActivity) target;
                self.loginPending = false;
                break;
            }

            case 3: {
                // Id 3 expects the gesture callback rather than the activity, and reaches the
                // activity through it to end learning mode.
                GestureCallbackImpl self2 = (GestureCallbackImpl) target;
                RmGestureActivity activity2 = self2.activity;
                activity2.studying = false;
                break;
            }

            case 4: {
                CityPickListener self3 = (CityPickListener) target;
                self3.enabled = true;
                break;
            }

            case 5: {
                GestureControlView self4 = (GestureControlView) target;
                // If no callback is set, the timer fires with no effect. A callback that is set
                // must be a GestureCallbackImpl, because it is cast to reach RmGestureActivity.
                GestureCallback cb = self4.callback;
                if (cb != null) {
                    GestureCallbackImpl self5 = (GestureCallbackImpl) cb;
                    RmGestureActivity activity5 = self5.activity;
                    RmGestureActivity.sendButtonCode(activity5, 5);
                }
                break;
            }

            case 6: {
                MiCyclView self6 = (MiCyclView) target;
                IndexSelectionListener listener = self6.indexListener;
                if (listener != null) {
                    // The index reported is the one current when the timer fires, not the one
                    // current when the task was scheduled.
                    listener.onIndexSelected(self6.currentIndex);
                }
                break;
            }

            default: {
                // Every id above 6 lands here, so the target must then be a
                // DebouncedClickListener.
                DebouncedClickListener self7 = (DebouncedClickListener) target;
                self7.enabled = true;
                break;
            }
        }
    }
}
