/*
 * Polls every device in the room's list from a timer thread and picks the query by device type: a
 * checksummed passthrough status frame for the special type, a standard "get" for 42940 and 42819,
 * a fixed passthrough frame for 20100, and an encoded query for 44957. The controller calls return
 * their result directly, so each device waits for its reply before the next is asked. A parsed
 * reply is stored on the matching FamilyDeviceInfo and pushed to the screen through runOnUiThread,
 * with the loop index as the row position. The task reads and rewrites the activity's devices list
 * and isLoaded flag, which it shares with the activity.
 */
package app.ui.handlers;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import app.aircon.codec.AcCommandEncoder;
import app.sharing.PermissionUtils;
import app.runnable.StatusRunnable;

import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

/**
 * 空调、空气净化器、电暖气的周期轮询任务。
 */
public final class AirConditionPollTask extends TimerTask {

    /**
     * Room screen whose device list, parser, flags and views this task reads and writes.
     */
    public final RoomActivity activity;

    public AirConditionPollTask(RoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is polled before the device list exists or while it is empty.
        if (activity.devices == null || activity.devices.isEmpty()) {
            return;
        }
        // i is passed as the row position to every UI update below, so rows are addressed by their
        // place in devices.
        for (int i = 0; i < activity.devices.size(); i++) {
            FamilyDeviceInfo deviceInfo = (FamilyDeviceInfo) activity.devices.get(i);
            if (deviceInfo == null || !PermissionUtils.isRequestCode(deviceInfo.getType())) {
                continue;
            }
            if (PermissionUtils.isSpecialRequestCode(deviceInfo.getType())) {
                // The status query is built from the activity's current airConditionInfo and sent
                // raw to this device's did.
                byte[] request = activity.dataParser.AirConditionStatue(activity.airConditionInfo);
                BLPassthroughResult result = BLLet.Controller.dnaPassthrough(deviceInfo.getDid(), null, request);
                if (result != null) {
                    if (result.succeed()) {
                        // isLoaded is cleared on a successful reply and set by the failure branch
                        // below, which refreshes the adapter only if the flag is still set after
                        // its wait.
                        activity.isLoaded = false;
                        String resp = CommonUtils.bytesToHex(result.getData());
                        if (resp == null) {
                            continue;
                        }
                        // 前 18 字节之和须等于第 19、20 字节的校验值
                        long temp = 0;
                        try {
                            // Each byte is read from its two-character hex pair; e.g. a reply
                            // starting 01 02 followed by sixteen 00 bytes sums to 3.
                            for (int k = 0; k < 18; k++) {
                                String h = resp.substring(k * 2, k * 2 + 2);
                                temp += Long.parseLong(h, 16);
                            }
                            // Characters 36 to 39 are bytes 18 and 19 read as one big-endian
                            // 16-bit value, so a sum of 3 must appear as 0003. A reply shorter
                            // than 40 hex characters throws here and is skipped by the catch.
                            long key = Long.parseLong(resp.substring(36, 40), 16);
                            if (temp != key) {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Only a frame that passed the checksum reaches the parser; the result is
                        // kept on the device and sent to row i.
                        AirConditioninfo airConditioninfo = activity.dataParser.paraseAirCondition(result.getData());
                        deviceInfo.conditionInfo = airConditioninfo;
                        int position = i;
                        activity.runOnUiThread(new androidx.activity.AcStatusRowUpdate(this, airConditioninfo, position, 4));
                    } else if (!RoomActivity.isActive) {
                        activity.isLoaded = true;
                        // The reloaded list keeps only the special-type and 20100 devices, and
                        // each copies its timer list from the old entry with the same did so
                        // timers survive the reload.
                        List<FamilyDeviceInfo> devicesTemp = activity.loadDeviceList();
                        ArrayList<FamilyDeviceInfo> temp = new ArrayList<>();
                        temp.addAll(activity.devices);
                        // temp holds the old entries, because devices is emptied before the new
                        // list is built.
                        activity.devices.clear();
                        for (FamilyDeviceInfo device : devicesTemp) {
                            if (device == null) {
                                continue;
                            }
                            if (PermissionUtils.isSpecialRequestCode(device.getType())
                                    || device.getType() == 20100) {
                                for (FamilyDeviceInfo deviceInfo1 : temp) {
                                    if (deviceInfo1.getDid().equals(device.getDid())) {
                                        device.setTimerList(deviceInfo1.getTimerList());
                                        break;
                                    }
                                }
                                activity.devices.add(device);
                            }
                        }
                        // These fixed status values are written onto every rebuilt entry whose did
                        // matches the device that did not answer.
                        AirConditioninfo airConditioninfo = new AirConditioninfo();
                        airConditioninfo.airConditionMode = 128;
                        airConditioninfo.windSpeed = 128;
                        airConditioninfo.tempeture = 37;
                        airConditioninfo.tempSensor = 255;
                        for (int n = 0; n < activity.devices.size(); n++) {
                            FamilyDeviceInfo failed = (FamilyDeviceInfo) activity.devices.get(n);
                            if (failed != null && deviceInfo.getDid().equals(failed.getDid())) {
                                failed.conditionInfo = airConditioninfo;
                            }
                        }
                        try {
                            // Blocks the timer thread for four seconds, delaying the remaining
                            // devices of this run.
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The adapter is refilled from devices on the UI thread only if isLoaded
                        // is still set after the wait.
                        if (activity.isLoaded) {
                            activity.runOnUiThread(() -> { activity.adapter.devices.clear(); activity.adapter.devices.addAll(activity.devices); activity.adapter.notifyDataSetChanged(); });
                        }
                    }
                }
            } else if (deviceInfo.getType() == 42940
                    || deviceInfo.getType() == 42819) {
                // Heaters are read through the standard control API with a bare "get" action.
                BLStdControlParam bl = new BLStdControlParam();
                bl.setAct("get");
                BLStdControlResult result = BLLet.Controller.dnaControl(deviceInfo.getDid(), null, bl);
                // Status 0 carries a readable state; status -3 clears the stored heater info and
                // redraws the row with null. Any other status leaves both untouched.
                if (result != null && result.getStatus() == 0) {
                    AirHeaterInfo heater = new AirHeaterInfo(result);
                    deviceInfo.heaterInfo = heater;
                    int position = i;
                    activity.runOnUiThread(() -> RoomActivity.updateHeaterItem(activity, position, heater));
                } else if (result != null && result.getStatus() == -3) {
                    deviceInfo.heaterInfo = null;
                    int position = i;
                    activity.runOnUiThread(() -> RoomActivity.updateHeaterItem(activity, position, null));
                }
            } else if (deviceInfo.getType() == 20100) {
                String did = deviceInfo.getDid();
                byte[] data = new byte[25];
                String order = "a5a55a5abcc002000d00000000000000000000000000000000";
                int index = 0;
                // Converts the fixed hex string into the 25-byte frame two characters per byte.
                for (int m = 0; m < data.length; m++) {
                    String order1 = order.substring(index, index + 2);
                    data[m] = (byte) Integer.parseInt(order1, 16);
                    index += 2;
                }

                BLPassthroughResult result = BLLet.Controller.dnaPassthrough(did, null, data);
                // Replies shorter than 20 bytes are ignored, which keeps tmpData (taken from
                // offset 12) at least 8 bytes long, so indexes 2 to 7 below stay in range.
                if (result != null && result.succeed() && result.getData() != null && result.getData().length >= 20) {
                    PurifileData purifileData = new PurifileData();
                    byte[] tmpData = Arrays.copyOfRange(result.getData(), 12, result.getData().length);
                    // Byte 2 packs five fields: the high nibble is the mode and bits 3, 2, 1 and 0
                    // are single flags; e.g. 0x35 gives mode 3, purifileTime 0, childLock 1, anion
                    // 0, switchCode 1.
                    byte data0 = tmpData[2];
                    purifileData.mode = (data0 & 0xf0) >> 4;
                    purifileData.purifileTime = (data0 & 0x08) >> 3;
                    purifileData.childLock = (data0 & 0x04) >> 2;
                    purifileData.anion = (data0 & 0x02) >> 1;
                    purifileData.switchCode = (data0 & 0x01);
                    purifileData.windSpeed = tmpData[3];
                    purifileData.airQuality = tmpData[4];
                    purifileData.smell = tmpData[5];
                    // Both PM bytes are read as unsigned; e.g. low 0x90 and high 1 give 400.
                    purifileData.pm = (tmpData[6] & 0xff) + 256 * (tmpData[7] & 0xff);
                    deviceInfo.purifileInfo = purifileData;

                    int position = i;
                    activity.runOnUiThread(() -> activity.updatePurifierItem(purifileData, position));
                }

            } else if (deviceInfo.getType() == 44957) {
                String did = deviceInfo.getDid();
                byte[] data;
                AcCommandEncoder acCommandEncoder = AcCommandEncoder.getInstance();
                // Query frame built by the encoder for command 1 with an empty payload.
                data = acCommandEncoder.buildFrame(1,
                        new byte[]{});

                BLPassthroughResult result = BLLet.Controller.dnaPassthrough(did, null, data);
                if (result != null && result.succeed()) {
                    byte[] tmpData = result.getData();

                    StringBuffer sb = new StringBuffer();
                    int tmp;
                    // Integer.toHexString of a negative byte yields eight characters, so only the
                    // last two are kept and one-digit values get a leading zero; e.g. -1 becomes
                    // ffffffff then ff, and 5 becomes 05.
                    for (int b = 0; b < tmpData.length; b++) {
                        tmp = tmpData[b];
                        String str = Integer.toHexString(tmp);
                        int length = str.length();
                        if (length == 1) {
                            str = "0" + str;
                        }
                        if (length > 2) {
                            str = str.substring(length - 2, length);
                        }
                        sb.append(str);
                    }
                    AcCommandEncoder commandEncoder = AcCommandEncoder.getInstance();
                    // The decoded state is stored on the device and handed to AcInfoUpdateTask for
                    // row i.
                    UIAcInfo acInfo = commandEncoder.decodeQuery(result.getData());
                    deviceInfo.uiAcInfo = acInfo;

                    int position = i;
                    activity.runOnUiThread(new AcInfoUpdateTask(this, acInfo, position));
                } else if (result != null && result.getStatus() == -7) {
                    StatusRunnable runnable = new StatusRunnable(10, this, result);

                    activity.runOnUiThread(runnable);
                }
            }
        }
    }
}
