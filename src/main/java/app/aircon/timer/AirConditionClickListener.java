/*
 * Handles clicks on an air-conditioner row of the device list by switching on the clicked view's
 * id. Control buttons change the device's shared conditionInfo in place and pass it to
 * DeviceListAdapter.sendAirCondObserver with the row position. Timer buttons treat the pager
 * adapter's periods list as a working copy and compare it with the device's stored timer list.
 * Expanding the row first fetches all timers over the network, and TimerQueryCallback3 then opens
 * the panel. Saving sends added and edited timers as one batch answered by DispatchCallback. Edit
 * mode lives in the static RoomActivity.isActive flag, so every row shares it.
 */
package app.aircon.timer;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.ArrayList;
import app.dialog.DialogUtils;

public final class AirConditionClickListener implements View.OnClickListener {

    public final DeviceListAdapter controller;
    public final FamilyDeviceInfo device;
    public final int deviceIndex;
    public final AcViewHolder holder;
    /**
     * Pager adapter for the row's timers: periods is the editable working list, cache holds
     * indices of edited entries, and deleteVisible and editable drive its edit state.
     */
    public final LegacyPeriodPagerAdapter timerModel;

    /**
     * Working list from the last add click: the current periods plus the new default timer, before
     * it is deep-copied into the pager adapter.
     */
    public ArrayList addedTimers;

    public AirConditionClickListener(int deviceIndex, FamilyDeviceInfo device, AcViewHolder holder, DeviceListAdapter controller, LegacyPeriodPagerAdapter timerModel) {
        this.controller = controller;
        this.device = device;
        this.deviceIndex = deviceIndex;
        this.holder = holder;
        this.timerModel = timerModel;
    }

    @Override
    public final void onClick(View v) {
        DeviceListAdapter ctrl = controller;
        FamilyDeviceInfo info = device;
        int pos = deviceIndex;
        if (v.getId() == R.id.temp_up) {
            if (!DeviceListAdapter.isAcReady(ctrl, info.conditionInfo)) {
                return;
            }
            // A mode field of 3, as read by extractField, blocks temperature changes with the
            // fan-mode toast and sends nothing.
            if (AppUtils.extractField(info.conditionInfo.airConditionMode) == 3) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.uncontrol_in_fanmode));
                return;
            }
            int temp = AppUtils.decodeIndex(info.conditionInfo.tempeture);
            // A decoded 30 is the upper bound; below it the value rises by one, e.g. 24 is
            // re-encoded as encodeIndexByte(25).
            if (temp == 30) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.temp_out_of_range));
                return;
            }
            // Repacks the mode byte from the unchanged power bit (bit 0) and mode field, so power
            // and mode stay as they were.
            int f = info.conditionInfo.airConditionMode;
            if ((f & 1) == 1) {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(1,
                        AppUtils.extractField(f));
            } else {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(0,
                        AppUtils.extractField(f));
            }
            // Keeps the low three wind bits and ORs in 136, so bits 7 and 3 are always set; e.g. 2
            // becomes 138.
            info.conditionInfo.windSpeed = (info.conditionInfo.windSpeed & 7) | 136;
            info.conditionInfo.tempeture = AppUtils
                    .encodeIndexByte(1 + temp);

            // The fields were already changed on the device's own conditionInfo, and that same
            // object is what gets sent.
            DeviceListAdapter.sendAirCondObserver(ctrl, info,
                    info.conditionInfo, pos);
        } else if (v.getId() == R.id.temp_down) {
            if (!DeviceListAdapter.isAcReady(ctrl, info.conditionInfo)) {
                return;
            }
            if (AppUtils.extractField(info.conditionInfo.airConditionMode) == 3) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.uncontrol_in_fanmode));

                return;
            }
            int k = AppUtils.decodeIndex(info.conditionInfo.tempeture);
            // A decoded 18 is the lower bound; above it the value drops by one before the flags
            // are repacked.
            if (k == 18) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.temp_out_of_range));
                return;
            }
            info.conditionInfo.tempeture = AppUtils
                    .encodeIndexByte(k - 1);
            int hu = info.conditionInfo.airConditionMode;
            if ((hu & 1) == 1) {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(1,
                        AppUtils.extractField(hu));
            } else {

                info.conditionInfo.airConditionMode = AppUtils.packFlags(0,
                        AppUtils.extractField(hu));
            }

            info.conditionInfo.windSpeed = (info.conditionInfo.windSpeed & 7) | 136;
            DeviceListAdapter.sendAirCondObserver(ctrl, info,
                    info.conditionInfo, pos);
        } else if (v.getId() == R.id.iv_condition_power) {
            AirConditioninfo tmpInfo = info.conditionInfo;
            // A raw temperature of 0 shows the wait_refresh toast, and execution still continues
            // into the power toggle.
            if (tmpInfo.tempeture == 0) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.wait_refresh));
            }
            int flag = info.conditionInfo.airConditionMode;
            // Power toggle: packFlags gets the inverted bit 0 and the unchanged mode field.
            if ((flag & 1) == 1) {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(0,
                        AppUtils.extractField(flag));
            } else {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(1,
                        AppUtils.extractField(flag));
            }
            // Round-trips the temperature through decodeIndex and encodeIndexByte without changing
            // the decoded value.
            int k = AppUtils.decodeIndex(info.conditionInfo.tempeture);
            info.conditionInfo.tempeture = AppUtils.encodeIndexByte(k);
            info.conditionInfo.windSpeed = (info.conditionInfo.windSpeed & 7) | 136;
            DeviceListAdapter.sendAirCondObserver(ctrl, info,
                    info.conditionInfo, pos);
        } else if (v.getId() == R.id.current_mode) {
            if (!DeviceListAdapter.isAcReady(ctrl, info.conditionInfo)) {
                return;
            }
            // Hands the dialog callback this listener, the current power bit and the constant 8;
            // the chosen mode is applied there, not here.
            int tmpFlag = info.conditionInfo.airConditionMode & 1;
            DialogUtils.showListDialog(ctrl.activity, ctrl.activity
                            .getString(R.string.selection_mode), ctrl.activity.getResources()
                            .getStringArray(R.array.ac_mode_array), null,
                    new androidx.appcompat.app.g_2(this, tmpFlag, 8));
        } else if (v.getId() == R.id.wind_up) {

            if (!DeviceListAdapter.isAcReady(ctrl, info.conditionInfo)) {
                return;
            }
            // A mode field of 1 blocks wind changes with the dry-mode toast.
            if (AppUtils.extractField(info.conditionInfo.airConditionMode) == 1) {
                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.uncontrol_in_drymode));
                return;
            }
            // Low wind bits step 7→0→1→2→7 when raised, e.g. 1 gives (1+1)|136 = 138 and 2 wraps
            // to 143, whose low bits are 7.
            int tmpW = info.conditionInfo.windSpeed & 7;
            if (tmpW == 7) {
                info.conditionInfo.windSpeed = 136;
            } else if (tmpW == 2) {
                info.conditionInfo.windSpeed = 143;
            } else {
                info.conditionInfo.windSpeed = (tmpW + 1) | 136;
            }

            int x = info.conditionInfo.airConditionMode;
            if ((x & 1) == 1) {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(1,
                        AppUtils.extractField(x));
            } else {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(0,
                        AppUtils.extractField(x));
            }
            int temp = AppUtils.decodeIndex(info.conditionInfo.tempeture);
            info.conditionInfo.tempeture = AppUtils.encodeIndexByte(temp);
            DeviceListAdapter.sendAirCondObserver(ctrl, info,
                    info.conditionInfo, pos);
        } else if (v.getId() == R.id.wind_down) {

            if (!DeviceListAdapter.isAcReady(ctrl, info.conditionInfo)) {
                return;
            }
            if (AppUtils.extractField(info.conditionInfo.airConditionMode) == 1) {

                CommonUtils.showToast(ctrl.activity, ctrl.activity.getString(R.string.uncontrol_in_drymode));
                return;
            }
            // Lowering runs the same cycle backwards, 7→2→1→0→7, e.g. 7 gives 138 (low bits 2) and
            // 0 gives 143.
            int y = info.conditionInfo.windSpeed & 7;
            if (y == 7) {
                info.conditionInfo.windSpeed = 138;
            } else if (y == 0) {
                info.conditionInfo.windSpeed = 143;
            } else {
                info.conditionInfo.windSpeed = (y - 1) | 136;
            }
            int x = info.conditionInfo.airConditionMode;
            if ((x & 1) == 1) {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(1, AppUtils.extractField(x));
            } else {
                info.conditionInfo.airConditionMode = AppUtils.packFlags(0, AppUtils.extractField(x));
            }
            int temp = AppUtils.decodeIndex(info.conditionInfo.tempeture);
            info.conditionInfo.tempeture = AppUtils.encodeIndexByte(temp);
            DeviceListAdapter.sendAirCondObserver(ctrl, info,
                    info.conditionInfo, pos);
        } else {
            int idx;
            // Collapsing also leaves edit mode and resets the button label, so pending edits are
            // not saved.
            if (v.getId() == R.id.layout_extend) {
                if (holder.moreControlLayout.getVisibility() == View.VISIBLE) {
                    holder.moreControlLayout.setVisibility(View.GONE);
                    holder.extendTwoLayout.setVisibility(View.GONE);
                    holder.extendArrow.setImageResource(R.drawable.expend_open);
                    RoomActivity.isActive = false;
                    holder.editText.setText(ctrl.activity.getString(R.string.edit));
                } else {
                    // Opening changes nothing visible here; TimerQueryCallback3 shows the panels
                    // only when the device answers with a timer list that can be parsed.
                    JSON root = CommonUtils.buildTimerTaskJson(ctrl.timerParser
                            .queryAllTimerList());
                    NetUnit.DNAControlTask task = new NetUnit.DNAControlTask(
                            ctrl.activity, info.getDid(), root.toJSONString(),
                            new TimerQueryCallback3(this));
                    task.executeOnExecutor(BaseApplication.executor);
                }
            } else if (v.getId() == R.id.ia_edit_tv) {

                // In edit mode this click saves; otherwise it enters edit mode.
                if (RoomActivity.isActive) {
                    // The count of timers stored on the device; working periods at that index or
                    // beyond are new and must be added.
                    idx = ((FamilyDeviceInfo) ctrl.devices
                            .get(pos)).getTimerList().size();
                    int max = timerModel.periods.size();
                    ArrayList<String> list = new ArrayList();
                    ArrayList<String> listCMD = new ArrayList<>();
                    if (idx < max) {
                        int i = 0;
                        // Loops once per new period, e.g. 3 stored and 5 in the pager sends add
                        // commands for entries 3 and 4.
                        for (; i < max - idx; i++) {
                            PeriodInfo info2 = (PeriodInfo) timerModel.periods
                                    .get(idx + i);
                            int temp = info2.conditionInfo.tempeture;
                            // Plain temperatures are stored doubled with the flag bit set
                            if (temp < 40) {
                                info2.conditionInfo.tempeture = temp * 2 | 0x80;
                            }
                            // Each new timer becomes its own add command, wrapped in a timer-task
                            // JSON payload.
                            byte[] rawCmd = ctrl.timerParser
                                    .addPeriodTask(info2);
                            CommonUtils.bytesToHex(rawCmd);
                            JSON root = CommonUtils.buildTimerTaskJson(rawCmd);
                            // list and listCMD grow together, one device id per command, so the
                            // batch task can pair them by index.
                            list.add(info.getDid());
                            listCMD.add(root.toJSONString());
                        }
                    }
                    // Edited existing timers are listed by index in cache; a copy of the cache is
                    // iterated.
                    if (timerModel.editable) {
                        ArrayList<Integer> index = new ArrayList<>();
                        index.addAll(timerModel.cache);
                        for (int i = 0; i < index.size(); i++) {
                            PeriodInfo info2 = (PeriodInfo) timerModel.periods
                                    .get(index.get(i));
                            // Sets the period's index from the cache so the edit command targets
                            // that stored slot.
                            info2.setIndex(index
                                    .get(i));
                            int temp = info2.conditionInfo.tempeture;
                            if (temp < 40) {
                                info2.conditionInfo.tempeture = temp * 2 | 0x80;
                            }
                            byte[] rawCmd = ctrl.timerParser
                                    .editPeriodTask(info2);
                            JSON rt = CommonUtils.buildTimerTaskJson(rawCmd);
                            listCMD.add(rt.toJSONString());
                            list.add(info.getDid());
                        }
                    }
                    // With nothing to send, edit mode is closed locally and the row's timer list
                    // is pushed again instead of calling the network.
                    if (list.isEmpty() || listCMD.isEmpty()) {
                        timerModel.cache.clear();
                        holder.editText.setText(ctrl.activity.getString(R.string.edit));
                        RoomActivity.isActive = false;
                        timerModel.deleteVisible = false;
                        DeviceListAdapter.pushTimerList(pos, info, holder, ctrl, timerModel);
                        return;
                    }
                    // All add and edit commands go out as one batch; DispatchCallback with code 3
                    // handles the reply.
                    NetUnit.ListDNAControlTask configurationTask = new NetUnit.ListDNAControlTask(
                            ctrl.activity, list, listCMD, new DispatchCallback(3, this));

                    configurationTask.executeOnExecutor(BaseApplication.executor);
                } else {
                    // Entering edit mode only changes the label, the shared flag and delete
                    // visibility; nothing is sent.
                    holder.editText.setText(ctrl.activity.getString(R.string.save));
                    RoomActivity.isActive = true;
                    timerModel.deleteVisible = true;
                    timerModel.notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.add_air_timer) {
                // 添加新定时
                addedTimers = new ArrayList();
                // Copies the current periods into a new list so the pager's list is not changed
                // until it is replaced below.
                addedTimers.addAll(timerModel.periods);
                idx = addedTimers.size();
                // Adding is allowed while fewer than 10 timers exist, so the list can reach 10.
                if (idx < 10) {
                    RoomActivity.isActive = true;
                    holder.editText.setText(R.string.save);
                    timerModel.deleteVisible = true;
                    PeriodInfo newTimer = new PeriodInfo();
                    newTimer.setEnable(1);// 定时默认开启
                    newTimer.setHour(0);
                    newTimer.setMinute(0);
                    newTimer.setWeek(new int[]{0, 0, 0, 0, 0, 0, 0});
                    // The on/off word, mode 163, decoded temperature 18 and wind 137 are fixed
                    // defaults for every new timer.
                    newTimer.setOnOrOff(0x80000012);
                    AirConditioninfo conditions = new AirConditioninfo();
                    conditions.airConditionMode = 163;
                    conditions.tempeture = AppUtils.encodeIndexByte(18);
                    conditions.windSpeed = 137;
                    // The command bytes come from the app-side AirConditioninfo, then the same
                    // three values are copied into the timer parser's own AirConditioninfo type
                    // that PeriodInfo.conditionInfo uses.
                    newTimer.setCmd(ctrl.dataParser.AirConditionStatue(conditions));
                    com.norvidor.datapassthroughtimerparse.AirConditioninfo ifno = new com.norvidor.datapassthroughtimerparse.AirConditioninfo();
                    ifno.airConditionMode = conditions.airConditionMode;
                    ifno.tempeture = conditions.tempeture;
                    ifno.windSpeed = conditions.windSpeed;
                    newTimer.conditionInfo = ifno;
                    addedTimers.add(newTimer);
                    // The pager gets a deep copy of the working list, and the indicator and pager
                    // then move to the new last page.
                    timerModel.periods = LegacyPeriodPagerAdapter.deepCopy(addedTimers);
                    timerModel.notifyDataSetChanged();
                    holder.pageIndicator.setCount(addedTimers.size());
                    // 设置光点到最后一个
                    holder.pageIndicator.setSeletion(addedTimers.size() - 1);
                    holder.timerPager.setCurrentItem(addedTimers.size() - 1);
                } else {
                    // 最多添加页面
                    CommonUtils.showToast(ctrl.activity, R.string.error_max_8_time_list);
                    return;
                }
            } else if (v.getId() == R.id.layout_extend_tow) {
                // Collapses the panels without touching edit state or the edit label.
                holder.moreControlLayout.setVisibility(View.GONE);
                holder.extendArrow.setImageResource(R.drawable.expend_open);
                holder.extendTwoLayout.setVisibility(View.GONE);
            }
        }
    }

}
