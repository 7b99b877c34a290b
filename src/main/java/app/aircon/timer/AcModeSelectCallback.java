/*
 * Turns a tapped mode index into a new air conditioner control request and sends it through the
 * device list adapter for the listener's device and row position. Index 1 picks dehumidify, 2
 * cold, 3 fan, 4 heat, and any other value auto.
 */
package app.aircon.timer;

import com.lorlalin.smarthome.data.UIAcInfo;

import app.model.ClickIndexListener;

public final class AcModeSelectCallback implements ClickIndexListener {
    public final AirTimerActionListener listener;

    public AcModeSelectCallback(AirTimerActionListener airTimerActionListener) {
        this.listener = airTimerActionListener;
    }

    @Override // app.model.ClickIndexListener
    public final void onClick(int i) {
        UIAcInfo newControlInfo = UIAcInfo.newControlInfo();
        AirTimerActionListener airTimerActionListener = this.listener;
        if (i == 1) {
            newControlInfo.mode = UIAcInfo.Mode.dehumi;
        } else if (i == 2) {
            newControlInfo.mode = UIAcInfo.Mode.cold;
        } else if (i == 3) {
            newControlInfo.mode = UIAcInfo.Mode.fan;
            // In fan mode, a device whose current fan speed is auto gets low speed in the request
            // instead.
            if (airTimerActionListener.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.auto) {
                newControlInfo.fan = UIAcInfo.Fan.low;
            }
        } else if (i != 4) {
            // Any index outside 1 to 4, including 0 or a negative value, asks for auto mode with
            // temperature 24 and auto fan.
            newControlInfo.mode = UIAcInfo.Mode.auto;
            newControlInfo.temp = 24;
            newControlInfo.fan = UIAcInfo.Fan.auto;
        } else {
            newControlInfo.mode = UIAcInfo.Mode.heat;
        }
        DeviceListAdapter.sendUiAcInfo(airTimerActionListener.deviceListAdapter, airTimerActionListener.deviceInfo, newControlInfo, airTimerActionListener.position);
    }
}
