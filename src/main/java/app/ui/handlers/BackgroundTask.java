/*
 * Runs one of four activity-bound jobs off the UI thread, chosen by the mode passed to the
 * constructor: pairing a newly found device, rebuilding the grouped device list, deleting a
 * shortcut, or seeding 49 preset buttons with their codes. AsyncTask calls onPreExecute, then
 * doInBackground on a worker thread, then onPostExecute, and all three switch on the same mode.
 * Each mode must therefore be paired with the matching activity subclass, or the casts throw
 * ClassCastException. onPreExecute creates the progress dialog that onPostExecute dismisses. In
 * mode 0, a successful pair also starts a follow-up task that registers the device in the default
 * family.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.AsyncTask;

import androidx.activity.j_2;

import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.BaseActivity;
import com.lorlalin.smarthome.activity.DeviceAddedActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;
import com.lorlalin.smarthome.activity.RemoteShortActivity;
import com.lorlalin.smarthome.activity.RmDishActivity;
import com.lorlalin.smarthome.adapter.DeviceListAdpter;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.db.data.ShortcutData;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;
import app.aircon.timer.DeviceGroup;
import app.model.ProgressDialog;
import app.core.ServiceLocator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BackgroundTask extends AsyncTask
{

    /**
     * The activity's concrete type must match the mode: 0 needs DeviceAddedActivity, 1
     * DeviceListActivity, 2 RemoteShortActivity, and any other value RmDishActivity.
     */
    public BackgroundTask(final BaseActivity activity, final int n) {
        super();
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Pairing tries at most 5 times with a 100 ms pause between tries. If every try
                // fails, onPostExecute does not add the device.
                int attempt = 0;
                // Pairing is retried up to five times
                while (true) {
                    final DeviceAddedActivity deviceAddedActivity = (DeviceAddedActivity)baseActivity;
                    if (attempt >= 5) {
                        break;
                    }
                    // Pairing uses the device object held by the activity. On success its key and
                    // id are written onto that same object, which onPostExecute later reads to
                    // fill the family device record.
                    final BLPairResult pair = BLLet.Controller.pair(deviceAddedActivity.addedDevice);
                    JSON.toJSONString(pair);
                    if (pair != null && pair.succeed()) {
                        deviceAddedActivity.addedDevice.setKey(pair.getKey());
                        deviceAddedActivity.addedDevice.setId(pair.getId());
                        // The device is removed by its did and then added back, so the added copy
                        // carries the key and id from the pair result.
                        BLLet.Controller.removeDevice(deviceAddedActivity.addedDevice.getDid());
                        BLLet.Controller.addDevice(deviceAddedActivity.addedDevice);
                        JSON.toJSONString(deviceAddedActivity.addedDevice);
                        // A non-null result tells onPostExecute that pairing worked; leaving the
                        // loop returns null instead.
                        return Boolean.TRUE;
                    }
                    try {
                        // After a null or failed result, the loop waits 100 ms before the next
                        // try. An interrupt only prints the trace, and the loop goes on.
                        Thread.sleep(100L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ++attempt;
                }
                return null;
            }
            case 1: {
                final DeviceListActivity deviceListActivity = (DeviceListActivity)baseActivity;
                List<FamilyDeviceInfo> familyDevices = new ArrayList<FamilyDeviceInfo>();
                List subscribeEndpoints = new ArrayList();
                List<FamilyRoomInfo> familyRooms = new ArrayList<FamilyRoomInfo>();
                final ArrayList<String> dids = new ArrayList<String>();
                // If one of these queries throws SQLException, the lists not yet assigned stay
                // empty and the task goes on with whatever loaded, for example rooms with no
                // devices and no shared group.
                try {
                    familyDevices = new FamilyDeviceInfoDao(deviceListActivity.activity).selectAll();
                    familyRooms = new FamilyRoomInfoDao(deviceListActivity.activity).selectAll();
                    subscribeEndpoints = ServiceLocator.getInstance(deviceListActivity).queryEndpoints(BLAccountUtils.getLoginResult(deviceListActivity).getUserid());
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
                // The activity's items list is cleared and refilled here on the worker thread; the
                // UI hears of it only through the later runOnUiThread call.
                final ArrayList<DeviceGroup> groups = deviceListActivity.items;
                groups.clear();
                // Each room scans every device, so the work grows with rooms times devices. A
                // device whose room id matches no room is never listed.
                for (final FamilyRoomInfo familyRoomInfo : familyRooms) {
                    final ArrayList devices = new ArrayList();
                    for (final FamilyDeviceInfo familyDeviceInfo : familyDevices) {
                        String moduleName;
                        if (familyRoomInfo.getRoomId().equals(familyDeviceInfo.getRoomId())) {
                            moduleName = "";
                            // The module name comes from two lookups: first from the device did to
                            // its module link, then from the module id to the module info. Any
                            // exception leaves the name empty, and the device is still added.
                            try {
                                moduleName = new FamilyModuleInfoDao(deviceListActivity.activity).getModuleInfoByModuleId(new FamilyModuleDeviceInfoDao(deviceListActivity.activity).selectModuleDeviceInfoByDId(familyDeviceInfo.getDid()).getModuleId()).getModuleName();
                            }
                            catch (SQLException e) {
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A status of "1" or "2" is shown as online; any other value,
                            // including null, is shown as offline.
                            final String status = familyDeviceInfo.getStatus();
                            devices.add(new DeviceListAdpter.Device(familyDeviceInfo.getDid(), moduleName, familyDeviceInfo.getMac(), ("1".equals(status) || "2".equals(status)) ? deviceListActivity.getString(R.string.online) : deviceListActivity.getString(R.string.offline)));
                        }
                    }
                    // A room with no matching device gets no group.
                    if (!devices.isEmpty()) {
                        final DeviceGroup group = new DeviceGroup();
                        group.devices = devices;
                        group.roomName = familyRoomInfo.getRoomName();
                        groups.add(group);
                    }
                }
                // Subscribed endpoints go into one extra group, appended after all rooms, marked
                // shared and titled with the shared-devices string. Each endpoint's state is
                // queried from the controller rather than read from the database.
                if (!subscribeEndpoints.isEmpty()) {
                    final DeviceGroup sharedGroup = new DeviceGroup();
                    final ArrayList sharedDevices = new ArrayList<DeviceListAdpter.Device>(subscribeEndpoints.size());
                    for (final BLEndpointInfo blEndpointInfo : (List<BLEndpointInfo>) subscribeEndpoints) {
                        // The state is turned into a string so that the same "1"/"2" online check
                        // applies.
                        final String state = String.valueOf(BLLet.Controller.queryDeviceState(blEndpointInfo.getEndpointId()));
                        sharedDevices.add(new DeviceListAdpter.Device(blEndpointInfo.getEndpointId(), blEndpointInfo.getFriendlyName(), blEndpointInfo.getMac(), ("1".equals(state) || "2".equals(state)) ? deviceListActivity.getString(R.string.online) : deviceListActivity.getString(R.string.offline)));
                    }
                    sharedGroup.devices = sharedDevices;
                    sharedGroup.roomName = deviceListActivity.getString(R.string.home_share_device);
                    sharedGroup.shared = true;
                    groups.add(sharedGroup);
                }
                // The runnable is posted only after every group has been added, so it sees the
                // finished list.
                deviceListActivity.runOnUiThread(new j_2(18, deviceListActivity));
                final Iterator<FamilyDeviceInfo> iterator = familyDevices.iterator();
                while (iterator.hasNext()) {
                    dids.add(iterator.next().getDid());
                }
                return null;
            }
            case 2: {
                // The varargs given to execute arrive as this array, so the caller must pass
                // ShortcutData items. Only the first item is deleted.
                final ShortcutData[] shortcuts = (ShortcutData[])array;
                try {
                    new ShortcutDataDao(((RemoteShortActivity)baseActivity).getDatabaseHelper()).delete(shortcuts[0]);
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
            default: {
                final RmDishActivity rmDishActivity = (RmDishActivity)baseActivity;
                AppUtils.initSymbols();
                try {
                    // The DAOs are created on first need and stored on the activity, so later runs
                    // reuse them.
                    if (rmDishActivity.buttonDataDao == null) {
                        rmDishActivity.buttonDataDao = new ButtonDataDao(rmDishActivity.getDatabaseHelper());
                    }
                    if (rmDishActivity.codeDataDao == null) {
                        rmDishActivity.codeDataDao = new CodeDataDao(rmDishActivity.getDatabaseHelper());
                    }
                    final List<ButtonData> insertTxList = new ArrayList<ButtonData>();
                    final List<CodeData> insertCodeList = new ArrayList<CodeData>();
                    final List<ButtonData> all = rmDishActivity.buttonDataDao.queryForAll();
                    // New ids continue from the last listed button's id plus one, or start at 0
                    // when the list is null or empty. For example, a last id of 41 gives the new
                    // buttons ids 42 to 90.
                    long id = 0L;
                    if (all != null) {
                        id = 0L;
                        if (!all.isEmpty()) {
                            id = all.get(all.size() - 1).getId() + 1L;
                        }
                    }
                    // The loop builds 49 buttons with indexes 0 to 48. Each is tied to the
                    // activity's sub-remote id and paired with one code row that carries the same
                    // button id.
                    for (int i = 0; i < 49; ++i) {
                        final ButtonData buttonData = new ButtonData();
                        buttonData.setSubIRId(rmDishActivity.subRmData.getId());
                        buttonData.setIndex(i);
                        buttonData.setId(i + id);
                        insertTxList.add(buttonData);
                        final CodeData codeData = new CodeData();
                        codeData.setButtonId(buttonData.getId());
                        final String buildModeCommand = AppUtils.buildModeCommand(i);
                        // Convert the hex string into bytes
                        final byte[] irCode = new byte[buildModeCommand.length() / 2];
                        int offset = 0;
                        int index = 0;
                        while (index < irCode.length) {
                            irCode[index] = (byte)Integer.parseInt(buildModeCommand.substring(offset, offset + 2), 16);
                            offset += 2;
                            ++index;
                        }
                        codeData.setIrCode(irCode);
                        insertCodeList.add(codeData);
                    }
                    // Buttons are inserted before codes. Both batches come from the same loop, so
                    // they match one to one. A SQLException skips the remaining insert and only
                    // prints the trace.
                    rmDishActivity.buttonDataDao.insertData(insertTxList);
                    rmDishActivity.codeDataDao.insertData(insertCodeList);
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        // Every mode dismisses the dialog that onPreExecute created.
        final BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            default: {
                super.onPostExecute(o);
                this.progressDialog.dismiss();
                return;
            }
            case 1: {
                super.onPostExecute(o);
                this.progressDialog.dismiss();
                return;
            }
            case 2: {
                super.onPostExecute(o);
                this.progressDialog.dismiss();
                // Mode 2 reloads the shortcuts and refreshes the adapter, so the deleted entry is
                // no longer shown.
                final RemoteShortActivity remoteShortActivity = (RemoteShortActivity)baseActivity;
                remoteShortActivity.loadShortcuts();
                remoteShortActivity.shortcutAdapter.notifyDataSetChanged();
                return;
            }
            case 0: {
                super.onPostExecute(o);
                this.progressDialog.dismiss();
                // A null result means every pairing try failed, so nothing is registered.
                if (o == null) {
                    return;
                }
                final DeviceAddedActivity deviceAddedActivity = (DeviceAddedActivity)baseActivity;
                // The default family is read as JSON from the family_info preferences. Its family
                // id is used in both the module record and the device record.
                final BLFamilyInfo blFamilyInfo = JSON.parseObject(deviceAddedActivity.activity.getSharedPreferences("family_info", Context.MODE_PRIVATE).getString("default_family_info", null), BLFamilyInfo.class);
                // The module wraps just this one device at order 0. It takes its name from the
                // name field, which DeviceAddedClickListener already checked is not empty.
                final BLFamilyModuleInfo moduleInfo = new BLFamilyModuleInfo();
                moduleInfo.setFamilyId(blFamilyInfo.getFamilyId());
                moduleInfo.setRoomId(deviceAddedActivity.roomId);
                moduleInfo.setFollowDev(1);
                moduleInfo.setName(deviceAddedActivity.deviceNameEdit.getText().toString());
                moduleInfo.setOrder(1);
                moduleInfo.setFlag(1);
                moduleInfo.setModuleType(3);
                final BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDeviceInfo.setDid(deviceAddedActivity.addedDevice.getDid());
                moduleDeviceInfo.setOrder(0);
                moduleInfo.setModuleDevs(Arrays.asList(moduleDeviceInfo));
                // The device record copies the key and terminal id that doInBackground set during
                // pairing.
                final BLFamilyDeviceInfo blFamilyDeviceInfo = new BLFamilyDeviceInfo();
                blFamilyDeviceInfo.setFamilyId(blFamilyInfo.getFamilyId());
                blFamilyDeviceInfo.setRoomId(deviceAddedActivity.roomId);
                blFamilyDeviceInfo.setPid(deviceAddedActivity.addedDevice.getPid());
                blFamilyDeviceInfo.setDid(deviceAddedActivity.addedDevice.getDid());
                blFamilyDeviceInfo.setType(deviceAddedActivity.addedDevice.getType());
                blFamilyDeviceInfo.setMac(deviceAddedActivity.addedDevice.getMac());
                blFamilyDeviceInfo.setAeskey(deviceAddedActivity.addedDevice.getKey());
                blFamilyDeviceInfo.setTerminalId(deviceAddedActivity.addedDevice.getId());
                blFamilyDeviceInfo.setName(deviceAddedActivity.addedDevice.getName());
                blFamilyDeviceInfo.setExtend(deviceAddedActivity.addedDevice.getExtend());
                blFamilyDeviceInfo.setLock(deviceAddedActivity.addedDevice.isLock());
                JSON.toJSONString(blFamilyDeviceInfo);
                JSON.toJSONString(moduleInfo);
                JSON.toJSONString(blFamilyInfo);
                // Registration runs as a separate task, and its result goes to DeviceAddedCallback
                // with mode 1.
                new BLFamilyUtils.AddModuleToFamilyTask(deviceAddedActivity.activity, moduleInfo, blFamilyInfo, blFamilyDeviceInfo, new DeviceAddedCallback(deviceAddedActivity, 1)).execute(new String[0]);
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            default: {
                super.onPreExecute();
                // The default mode's dialog cannot be cancelled, so the user waits while the 49
                // buttons are seeded.
                this.progressDialog = ProgressDialog.showProgress((RmDishActivity)this.activity);
                ProgressDialog.setMessageResId(R.string.init_data);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
                return;
            }
            case 1: {
                super.onPreExecute();
                (this.progressDialog = ProgressDialog.showProgress(((DeviceListActivity)this.activity).activity)).show();
                return;
            }
            case 2: {
                super.onPreExecute();
                final RemoteShortActivity remoteShortActivity = (RemoteShortActivity)this.activity;
                // Mode 2 shows the dialog with the deleting message while the shortcut is removed.
                this.progressDialog = ProgressDialog.showProgress((Context)remoteShortActivity);
                ProgressDialog.setMessageText(remoteShortActivity.getString(R.string.deleting));
                this.progressDialog.show();
                return;
            }
            case 0: {
                super.onPreExecute();
                (this.progressDialog = ProgressDialog.showProgress(((DeviceAddedActivity)this.activity).activity)).show();
                return;
            }
        }
    }

    /**
     * Set once in the constructor; doInBackground, onPreExecute and onPostExecute each switch on
     * it.
     */
    public final int mode;
    public final BaseActivity activity;
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute; it is null until the task starts.
     */
    public ProgressDialog progressDialog;
}
