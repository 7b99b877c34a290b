/*
 * Polls the status of every remote-capable family device and stores the results in
 * BaseApplication.sessionCache keyed by MAC. Each run clears the cache, merges devices from the
 * database with the activity's deviceList, and keeps the types PermissionUtils accepts. Each
 * device is then queried by type: an air-conditioner passthrough parsed by the activity's
 * dataParser, a standard "get" control for two types, a framed query for type 44957, or a purifier
 * status query decoded byte by byte here. Results are written onto the device object and it is put
 * back into the cache.
 */
package app.ui.handlers;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import app.aircon.codec.AcCommandEncoder;
import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import app.sharing.PermissionUtils;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Timer task that queries the status of the family devices for HomePageActivity and caches it.
 */
public final class DeviceStatusPollTask extends TimerTask {
    public final HomePageActivity activity;

    public DeviceStatusPollTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomePageActivity activity = this.activity;
        // Until the loops below refill it, the cache holds only what this run has put so far.
        BaseApplication.sessionCache.clear();
        List< FamilyDeviceInfo > deviceDaoList = new ArrayList<>();
        try {
            deviceDaoList = new FamilyDeviceInfoDao(activity.activity).selectAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The cache is keyed by MAC, so when a database row and an activity device share a MAC the
        // activity's entry wins.
        deviceDaoList.addAll(activity.deviceList);
        // With no devices the run ends with the cache left empty.
        if (deviceDaoList.isEmpty())
            return;
        for (FamilyDeviceInfo dao : deviceDaoList) {
            if (PermissionUtils.isRequestCode(dao.getType())) {
                BaseApplication.sessionCache.put(dao.getMac(), dao);
            }
        }
        for (Map.Entry< String, FamilyDeviceInfo > stringSessionInfoEntry : BaseApplication.sessionCache.entrySet()) {
            FamilyDeviceInfo dao = stringSessionInfoEntry.getValue();
            if (PermissionUtils.isSpecialRequestCode(dao.getType())) {
                BLPassthroughResult result = null;
                // The request is built from the activity's current airConditionInfo.
                byte[] requestCode = activity.dataParser.AirConditionStatue(activity.airConditionInfo);
                result = BLLet.Controller.dnaPassthrough(dao.getDid(), null, requestCode);
                // A null result leaves conditionInfo as it was; only a failed or empty reply
                // clears it.
                if (result != null) {
                    if (result.succeed() && result.getData() != null) {
                        // An unparseable reply skips this device, so it keeps its previous
                        // status.
                        if (null == activity.dataParser.paraseAirCondition(result.getData()))
                            continue;
                        dao.conditionInfo = activity.dataParser.paraseAirCondition(result.getData());
                    } else {
                        dao.conditionInfo = null;
                    }
                }
            } else if (dao.getType() == 42940 || dao.getType() == 42819) {
                // Only status 0 replaces heaterInfo; any other status or a null result keeps the
                // previous value.
                BLStdControlParam param = new BLStdControlParam();
                param.setAct("get");
                BLStdControlResult controlResult = BLLet.Controller.dnaControl(dao.getDid(), null, param);

                if (controlResult != null && controlResult.getStatus() == 0) {
                    dao.heaterInfo = new AirHeaterInfo(controlResult);
                }
            } else if (dao.getType() == 44957) {
                // The query is frame type 1 with an empty payload; unlike the branch above, a null
                // result here also clears the status.
                BLPassthroughResult result = BLLet.Controller.dnaPassthrough(
                        dao.getDid(), null,
                        AcCommandEncoder.getInstance().buildFrame(1, new byte[0]));
                if (result != null && result.succeed() && result.getData() != null) {
                    dao.uiAcInfo = AcCommandEncoder.getInstance().decodeQuery(result.getData());
                } else {
                    dao.uiAcInfo = null;
                }
            } else {
                // The state query frame as raw bytes, as the room screen's poll sends it.
                BLPassthroughResult result = BLLet.Controller.dnaPassthrough(
                        dao.getDid(), null, AirPurifierDataParse.queryPurifierStatue());
                if (result != null) {
                    // At least 20 bytes means 8 remain after dropping the first 12, so indexes 2
                    // to 7 below are in range.
                    if (result.succeed() && result.getData() != null && result.getData().length >= 20) {
                        PurifileData data = new PurifileData();
                        // The first 12 bytes of the reply are skipped; the status fields are read
                        // from the rest.
                        byte[] purifierData = Arrays.copyOfRange(result.getData(), 12,
                                result.getData().length);
                        // Byte 2 packs five fields: e.g. 0x35 gives mode 3, purifileTime 0,
                        // childLock 1, anion 0 and switchCode 1.
                        data.mode = (purifierData[2] & 0xF0) >> 4;
                        data.purifileTime = (purifierData[2] & 0x08) >> 3;
                        data.childLock = (purifierData[2] & 0x04) >> 2;
                        data.anion = (purifierData[2] & 0x02) >> 1;
                        data.switchCode = (purifierData[2] & 0x01);
                        // These three are copied as signed Java bytes, so values of 0x80 and above
                        // become negative.
                        data.windSpeed = purifierData[3];
                        data.airQuality = purifierData[4];
                        data.smell = purifierData[5];
                        // pm is little-endian across bytes 6 and 7, e.g. 0x10 and 0x01 give 16 +
                        // 256 = 272. The bytes are read as unsigned values.
                        data.pm = (purifierData[6] & 0xFF) + (purifierData[7] & 0xFF) * 256;
                        dao.purifileInfo = data;
                    } else {
                        dao.purifileInfo = null;
                    }
                }
            }

            // Puts the updated object back under its MAC; devices skipped by the continue above
            // keep the entry put in the first loop.
            BaseApplication.sessionCache.put(dao.getMac(), dao);
        }
    }
}
