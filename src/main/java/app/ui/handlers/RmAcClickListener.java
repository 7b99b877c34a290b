/*
 * Turns taps on the air-conditioner remote page into state changes on the activity's
 * cloudCodeData. After each change, the activity sends the IR code and refreshes its UI. The
 * constructor's mode picks the button: 0 power, 1 and 2 temperature up and down, 3 mode, 4 wind
 * up, and any other value wind down. When the product is not supported, every button except power
 * sets the status to 1 and sends.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmAcActivity;
import app.dialog.DialogUtils;

// 红外遥控空调标签页 - 通用点击监听器（电源/升温/降温/模式/风速）
public final class RmAcClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Each button view gets its own instance with the matching
     * mode.
     */
    public final int mode;
    public final RmAcActivity activity;

    public RmAcClickListener(RmAcActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: { // 电源：切换开关状态
                // codeType is later passed to the IR library as the key type (see
                // RmLongClickListener). Power uses 0, temperature up and down use 2 and 3, mode
                // uses 1, and wind speed uses 4.
                activity.codeType = 0;
                if (activity.supported) {
                    // A product with only one status value always sends status 1. Otherwise the
                    // status toggles between 0 and 1. An unsupported product always sends 0.
                    if (activity.irdaProduct.status_count == 1) {
                        activity.cloudCodeData.setStatus(1);
                    } else if (activity.cloudCodeData.getStatus() == 0) {
                        activity.cloudCodeData.setStatus(1);
                    } else {
                        activity.cloudCodeData.setStatus(0);
                    }
                } else {
                    activity.cloudCodeData.setStatus(0);
                }
                activity.sendIrdaCode();
                activity.refreshUi();
                break;
            }
            case 1: { // 升温
                activity.codeType = 2;
                // With no product loaded there is no temperature range, so the UI is only
                // refreshed and nothing is sent.
                if (activity.irdaProduct == null) {
                    activity.refreshUi();
                    return;
                }
                if (activity.supported) {
                    int temp = activity.cloudCodeData.getTem();
                    // The temperature stops at max_temperature. For example, at 30 with a maximum
                    // of 30, nothing changes and no code is sent, but refreshUi still runs.
                    if (temp < activity.irdaProduct.max_temperature) {
                        activity.cloudCodeData.setTem(temp + 1);
                        activity.sendIrdaCode();
                    }
                } else {
                    activity.cloudCodeData.setStatus(1);
                    activity.sendIrdaCode();
                }
                activity.refreshUi();
                break;
            }
            case 2: { // 降温
                activity.codeType = 3;
                if (activity.irdaProduct == null) {
                    activity.refreshUi();
                    return;
                }
                if (activity.supported) {
                    int temp = activity.cloudCodeData.getTem();
                    // The temperature is bounded below by min_temperature. At the minimum, no code
                    // is sent.
                    if (temp > activity.irdaProduct.min_temperature) {
                        activity.cloudCodeData.setTem(temp - 1);
                        activity.sendIrdaCode();
                    }
                } else {
                    activity.cloudCodeData.setStatus(1);
                    activity.sendIrdaCode();
                }
                activity.refreshUi();
                break;
            }
            case 3: { // 模式选择
                // For a supported product, this only opens the picker. The actual change and send
                // are left to ModePickListener, so codeType is not set in this branch.
                if (activity.supported) {
                    // 打开模式选择对话框
                    DialogUtils.showListDialog(activity,
                            activity.getString(R.string.select_mode),
                            activity.modeNames, null, new ModePickListener(activity, 1));
                } else {
                    activity.cloudCodeData.setStatus(1);
                    activity.codeType = 1;
                    activity.sendIrdaCode();
                }
                activity.refreshUi();
                break;
            }
            case 4: { // 风速递增
                activity.codeType = 4;
                if (activity.supported) {
                    int currentSpeed = activity.cloudCodeData.getWindSpeed();
                    // 未找到当前风速时按第一档处理
                    int currentIndex = 0;
                    for (int i = 0; i < activity.windSpeeds.length; i++) {
                        if (activity.windSpeeds[i] == currentSpeed) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // The upper bound is windspeed_count, not the array length. For example, with
                    // four entries, a count of 3 and the current speed at index 2, nextIndex 3 is
                    // not below 3, so the speed wraps to windSpeeds[0].
                    int nextIndex = currentIndex + 1;
                    if (nextIndex < activity.irdaProduct.windspeed_count) {
                        activity.cloudCodeData.setWindSpeed(activity.windSpeeds[nextIndex]);
                    } else {
                        activity.cloudCodeData.setWindSpeed(activity.windSpeeds[0]);
                    }
                    activity.sendIrdaCode();
                } else {
                    activity.cloudCodeData.setStatus(1);
                    activity.sendIrdaCode();
                }
                activity.refreshUi();
                break;
            }
            default: { // 风速递减
                activity.codeType = 4;
                if (activity.supported) {
                    int currentSpeed = activity.cloudCodeData.getWindSpeed();
                    // 未找到当前风速时按第一档处理
                    int currentIndex = 0;
                    for (int i = 0; i < activity.windSpeeds.length; i++) {
                        if (activity.windSpeeds[i] == currentSpeed) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // From the first entry (or an unmatched speed), the speed wraps to the last
                    // array element. For example, with four entries, index 0 goes to
                    // windSpeeds[3], whatever windspeed_count is.
                    if (currentIndex > 0) {
                        activity.cloudCodeData.setWindSpeed(activity.windSpeeds[currentIndex - 1]);
                    } else {
                        activity.cloudCodeData.setWindSpeed(activity.windSpeeds[activity.windSpeeds.length - 1]);
                    }
                    activity.sendIrdaCode();
                } else {
                    activity.cloudCodeData.setStatus(1);
                    activity.sendIrdaCode();
                }
                activity.refreshUi();
                break;
            }
        }
    }
}
