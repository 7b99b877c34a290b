/*
 * Turns the reply to a passthrough command into device status for the device list, decoding it by
 * the mode given at construction. onPre shows a waiting dialog and keeps it in dialog for onResult
 * to dismiss, so onPre must run before onResult. Mode 0 decodes air-purifier bytes, mode 1 checks
 * a checksum before parsing air-conditioner data, and other modes decode a UIAcInfo query reply.
 * Each mode stores its result on deviceInfo and posts a StatusRunnable with its own code to the UI
 * thread. A null result shows a network-error toast, and a failed result shows the parsed error
 * code.
 */
package app.aircon.timer;

import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;

import app.aircon.codec.AcCommandEncoder;
import app.model.ProgressDialog;
import app.runnable.StatusRunnable;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.ErrCodeParseUnit;
import com.lorlalin.smarthome.net.TaskCallBack;

import java.util.Arrays;

public final class PassthroughResultCallback
        implements TaskCallBack
{

    public final FamilyDeviceInfo deviceInfo;
    public final int index;
    public ProgressDialog dialog;
    public final int mode;
    public final DeviceListAdapter owner;

    public PassthroughResultCallback(DeviceListAdapter deviceListAdapter, FamilyDeviceInfo familydeviceinfo, int i, int j)
    {
        mode = j;
        owner = deviceListAdapter;
        deviceInfo = familydeviceinfo;
        index = i;
    }

    @Override
    public final void onPre()
    {
        // All three modes show the same waiting dialog; onResult dismisses it on every path,
        // including the early returns after a null parse.
        switch (mode)
        {
        case 0:
            dialog = ProgressDialog.showProgress(owner.activity);
            dialog.setMessageResId(R.string.waiting);
            dialog.show();
            return;

        case 1:
            dialog = ProgressDialog.showProgress(owner.activity);
            dialog.setMessageResId(R.string.waiting);
            dialog.show();
            return;

        default:
            dialog = ProgressDialog.showProgress(owner.activity);
            dialog.setMessageResId(R.string.waiting);
            dialog.show();
            return;
        }
    }

    @Override
    public final void onResult(Object obj)
    {
        switch (mode)
        {
        case 0:
        {
            BLPassthroughResult result = (BLPassthroughResult) obj;
            DeviceListAdapter owner = this.owner;
            if (result != null)
            {
                if (result.succeed())
                {
                    PurifileData data = new PurifileData();
                    // The first 12 bytes of the reply are dropped and fields are read from the
                    // rest, so a reply under 20 bytes makes the index reads below throw.
                    byte[] payload = Arrays.copyOfRange(result.getData(), 12, result.getData().length);
                    // Byte 2 packs five fields: the high nibble is the mode, and bits 3, 2, 1 and
                    // 0 are purifileTime, childLock, anion and switchCode. For example, 0x35 gives
                    // mode 3, purifileTime 0, childLock 1, anion 0 and switchCode 1.
                    byte flags = payload[2];
                    data.mode = (flags & 0xf0) >> 4;
                    data.purifileTime = (flags & 8) >> 3;
                    data.childLock = (flags & 4) >> 2;
                    data.anion = (flags & 2) >> 1;
                    data.switchCode = flags & 1;
                    data.windSpeed = payload[3];
                    data.airQuality = payload[4];
                    data.smell = payload[5];
                    byte pmLow = payload[6];
                    // PM is stored little-endian over bytes 6 and 7, each masked to 0..255. For
                    // example, low 0x2C and high 0x01 give 1*256+44 = 300.
                    data.pm = (payload[7] & 0xff) * 256 + (pmLow & 0xff);
                    deviceInfo.purifileInfo = data;
                    owner.activity.runOnUiThread(new StatusRunnable(11, this, data));
                } else
                {
                    RoomActivity activity = owner.activity;
                    CommonUtils.showToast(activity, ErrCodeParseUnit.parser(activity, result.getError()));
                }
            } else
            {
                CommonUtils.showToast(owner.activity, R.string.err_network);
            }
            dialog.dismiss();
            return;
        }

        case 1:
        {
            BLPassthroughResult result = (BLPassthroughResult) obj;
            DeviceListAdapter owner = this.owner;
            if (result != null)
            {
                if (result.succeed())
                {
                    // The waiting dialog is closed before returning here.
                    if (owner.dataParser.paraseAirCondition(result.getData()) == null)
                    {
                        dialog.dismiss();
                        return;
                    }
                    // The hex string has two digits per byte, so digit pairs 0..35 are bytes 0 to
                    // 17, and digits 36..40 are bytes 18 and 19 read as one big-endian 16-bit
                    // value.
                    String hex = CommonUtils.bytesToHex(result.getData());
                    // The sum of the first 18 bytes must equal the checksum stored at hex digits 36..40
                    long sum = 0L;
                    boolean valid;
                    try
                    {
                        for (int i = 0; i < 18; i++)
                        {
                            // For example, if bytes 0 to 17 add up to 0x03A2, then bytes 18 and 19
                            // must be 0x03 and 0xA2.
                            sum += Long.parseLong(hex.substring(i * 2, i * 2 + 2), 16);
                        }
                        valid = sum == Long.parseLong(hex.substring(36, 40), 16);
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        valid = false;
                    }
                    // On a bad checksum nothing is stored or posted and no toast appears, but the
                    // dialog is still dismissed below.
                    if (valid)
                    {
                        AirConditioninfo conditioninfo = owner.dataParser.paraseAirCondition(result.getData());
                        deviceInfo.conditionInfo = conditioninfo;
                        owner.activity.runOnUiThread(new StatusRunnable(12, this, conditioninfo));
                    }
                } else
                {
                    RoomActivity activity = owner.activity;
                    CommonUtils.showToast(activity, ErrCodeParseUnit.parser(activity, result.getError()));
                }
            } else
            {
                CommonUtils.showToast(owner.activity, R.string.err_network);
            }
            dialog.dismiss();
            return;
        }

        default:
        {
            BLPassthroughResult result = (BLPassthroughResult) obj;
            DeviceListAdapter owner = this.owner;
            if (result != null)
            {
                if (result.succeed())
                {
                    // Same null check as mode 1, and the same dialog dismissal on early return.
                    if (owner.dataParser.paraseAirCondition(result.getData()) == null)
                    {
                        dialog.dismiss();
                        return;
                    }
                    // Here the parser result only serves as a gate, and the stored UIAcInfo comes
                    // from decodeQuery on the same bytes.
                    UIAcInfo info = AcCommandEncoder.getInstance().decodeQuery(result.getData());
                    deviceInfo.uiAcInfo = info;
                    StatusRunnable statusrunnable = new StatusRunnable(13, this, info);
                    owner.activity.runOnUiThread(statusrunnable);
                } else
                {
                    RoomActivity activity = owner.activity;
                    CommonUtils.showToast(activity, ErrCodeParseUnit.parser(activity, result.getError()));
                }
            } else
            {
                CommonUtils.showToast(owner.activity, R.string.err_network);
            }
            dialog.dismiss();
            return;
        }
        }
    }
}
