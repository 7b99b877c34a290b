/*
 * Sends one power command to every online device of a RoomActivity, with mode as the power value
 * placed into each device type's payload. For each non-null entry it queries the device state and
 * skips the device when that state reads "0". It then builds a payload by device type and passes
 * it through BLLet, asking the activity handler for message 2 one second later. Devices of other
 * types are queried but get no command.
 */
package app.ui.handlers;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.BLNetworkParser;
import com.lorlalin.smarthome.net.NetUnit;
import app.sharing.PermissionUtils;
import app.aircon.codec.AcCommandEncoder;

import java.util.ArrayList;

public final class DeviceStatusTask implements Runnable {

    public final RoomActivity activity;
    public final int mode;

    public DeviceStatusTask(RoomActivity activity, int i) {
        this.activity = activity;
        this.mode = i;
    }

    @Override
    public final void run() {
        for (int i = 0; i < activity.devices.size(); i++) {
            FamilyDeviceInfo familyDeviceInfo = (FamilyDeviceInfo) activity.devices.get(i);
            if (familyDeviceInfo != null) {
                // The numeric state is turned into a string, so the skip check below compares
                // against "0" as text.
                familyDeviceInfo.setStatus("" + BLLet.Controller.queryDeviceState(familyDeviceInfo.getDid()));
                if (!"0".equals(familyDeviceInfo.getStatus())) {
                    if (PermissionUtils.isSpecialRequestCode(familyDeviceInfo.getType())) {
                        AirConditioninfo airConditioninfo = new AirConditioninfo();
                        // Mode is packed with 8 by AppUtils.packFlags; temperature index 24 and
                        // the remaining fields are the same for every device.
                        airConditioninfo.airConditionMode = AppUtils.packFlags(this.mode, 8);
                        airConditioninfo.tempeture = AppUtils.encodeIndexByte(24);
                        airConditioninfo.windSpeed = 143;
                        airConditioninfo.tempSensor = 255;
                        byte[] AirConditionStatue = activity.dataParser.AirConditionStatue(airConditioninfo);
                        BLLet.Controller.dnaPassthrough(familyDeviceInfo.getDid(), null, AirConditionStatue);
                        activity.handler.sendEmptyMessageDelayed(2, 1000L);
                    } else if (familyDeviceInfo.getType() == 20100) {
                        PurifileData purifileData = new PurifileData();
                        purifileData.mode = 0;
                        purifileData.switchCode = this.mode;
                        // The purifier payload is built twice: one copy goes to
                        // BLNetworkParser.setData under the device mac and type, and the other is
                        // sent.
                        BLNetworkParser.setData(familyDeviceInfo.getMac(), familyDeviceInfo.getType(), AirPurifierDataParse.setPurifier(purifileData));
                        byte[] purifier = AirPurifierDataParse.setPurifier(purifileData);
                        BLLet.Controller.dnaPassthrough(familyDeviceInfo.getDid(), null, purifier);
                        activity.handler.sendEmptyMessageDelayed(2, 1000L);
                    } else if (familyDeviceInfo.getType() == 42940 || familyDeviceInfo.getType() == 42819) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("pwr");
                        arrayList.add("Operation_mode");
                        arrayList.add("ewh_temp");
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        // Keys and values are matched by position: pwr gets "0" for mode 0 and "1"
                        // for any other mode, Operation_mode gets "0" and ewh_temp gets "50".
                        arrayList2.add(this.mode == 0 ? "0" : "1");
                        arrayList2.add("0");
                        arrayList2.add("50");
                        // This path sends through NetUnit on the shared BaseApplication executor
                        // and posts no handler message 2; MultiActionListener 19 receives the
                        // result.
                        new NetUnit.HeaterAllAutoTask(activity.context, familyDeviceInfo.getDid(), arrayList, arrayList2, new MultiActionListener(19, this)).executeOnExecutor(BaseApplication.executor, new String[0]);
                    } else if (familyDeviceInfo.getType() == 44957) {
                        UIAcInfo newControlInfo = UIAcInfo.newControlInfo();
                        // Power is on only when mode is exactly 1, unlike the heater path where
                        // any nonzero mode means on; mode 2, for example, gives the heater "1" but
                        // false here.
                        newControlInfo.power = this.mode == 1;
                        newControlInfo.mode = UIAcInfo.Mode.auto;
                        newControlInfo.temp = 24;
                        newControlInfo.fan = UIAcInfo.Fan.auto;
                        byte[] b = AcCommandEncoder.getInstance().encodeControl(newControlInfo);
                        BLLet.Controller.dnaPassthrough(familyDeviceInfo.getDid(), null, b);
                        activity.handler.sendEmptyMessageDelayed(2, 1000L);
                    }
                }
            }
        }
    }
}
