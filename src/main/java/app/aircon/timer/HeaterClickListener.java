/*
 * Handles every click on a heater row's controls: the power toggle, the four mode tabs, the timer
 * edit/save button, adding a timer and expanding the timer area. Device commands go through
 * DeviceListAdapter.sendDnaControl, while timer changes go out as "dev_subdev_timer" requests run
 * on BaseApplication.executor. Edit mode is kept in three places that must change together: the
 * static RoomActivity.isActive flag, timers.editMode and the edit button's label. The edit button
 * works as a toggle, where the first click enters edit mode and the next one sends new timers with
 * act 0 and changed timers with act 2. Changed timers are tracked in timers.cachedList and
 * timers.dirty.
 */
package app.aircon.timer;

import android.view.View;

import cn.com.broadlink.sdk.data.controller.BLPeriodInfo;
import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.PeriodQueryInfo;
import com.lorlalin.smarthome.data.PeriodUpdateInfo;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.ArrayList;

public final class HeaterClickListener implements View.OnClickListener {
    public final DeviceListAdapter controller;
    public final FamilyDeviceInfo device;
    public final int position;
    public final AirTimerPagerAdapter timers;
    public final HeaterPanel panel;

    public ArrayList timerList;

    public HeaterClickListener(DeviceListAdapter controller, FamilyDeviceInfo device, int position, AirTimerPagerAdapter timers, HeaterPanel panel) {
        this.controller = controller;
        this.device = device;
        this.position = position;
        this.timers = timers;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Every click is refused with a network-error toast until heater status has been loaded,
        // because the power toggle reads heaterInfo.
        if (device.heaterInfo == null) {
            AppUtils.showToast(controller.activity, R.string.err_on_network);
            return;
        }
        int position = this.position;
        FamilyDeviceInfo info = this.device;
        DeviceListAdapter deviceListController = this.controller;
        if (v.getId() == R.id.iv_heater_power) {
            // Sends "0" only when pwr is exactly "1"; any other value turns the heater on with
            // "1".
            DeviceListAdapter.sendDnaControl(deviceListController, info, "pwr", !info.heaterInfo.getPwr().equals("1") ? "1" : "0", position);
        } else if (v.getId() == R.id.tv_standard) {
            // Each mode tab sends its own fixed Operation_mode value, 0 to 3.
            DeviceListAdapter.sendDnaControl(deviceListController, info, "Operation_mode", "0", position);
        } else if (v.getId() == R.id.tv_eco) {
            DeviceListAdapter.sendDnaControl(deviceListController, info, "Operation_mode", "1", position);
        } else if (v.getId() == R.id.tv_speed) {
            DeviceListAdapter.sendDnaControl(deviceListController, info, "Operation_mode", "2", position);
        } else if (v.getId() == R.id.tv_elec) {
            DeviceListAdapter.sendDnaControl(deviceListController, info, "Operation_mode", "3", position);
        } else if (v.getId() == R.id.ia_edit_tv) {
            // The static flag is true while the button reads "save", so this click saves;
            // otherwise it enters edit mode.
            if (RoomActivity.isActive) {
                int j;
                // nums is the device's stored timer count and size is the pager's count. For
                // example, with 2 stored and 4 in the pager, j runs over 0 and 1 and sends
                // timerList entries 2 and 3.
                int nums = ((FamilyDeviceInfo) deviceListController.devices.get(position)).getTimerInfolist().size();
                int size = this.timers.timerList.size();
                // Timers beyond the device's stored list are new: send them with act 0
                if (nums < size) {
                    for (j = 0; j < size - nums; j++) {
                        TimerListInfo info2 = (TimerListInfo) this.timers.timerList.get(nums + j);
                        PeriodUpdateInfo sentRequest = new PeriodUpdateInfo();
                        sentRequest.setDid(info.getDid());
                        sentRequest.setAct(0);
                        sentRequest.getTimerlist().add(info2);
                        // Each new timer goes out in its own request, and the callback gets j
                        // together with size and nums.
                        NetUnit.DnaControlStrTask task = new NetUnit.DnaControlStrTask(deviceListController.activity, info.getDid(), "dev_subdev_timer", new Gson().toJson(sentRequest), new PeriodUpdateCallback(this, j, size, nums));
                        String[] strArr = new String[0];
                        task.executeOnExecutor(BaseApplication.executor, strArr);
                    }
                }
                // Changed timers are sent with act 2
                if (this.timers.dirty) {
                    // Each entry of cachedList is an Integer index into timers.timerList, and the
                    // loop walks a copy of those indexes.
                    ArrayList in = new ArrayList();
                    in.addAll(this.timers.cachedList);
                    for (j = 0; j < in.size(); j++) {
                        TimerListInfo info2 = (TimerListInfo) this.timers.timerList.get(((Integer) in.get(j)).intValue());
                        PeriodUpdateInfo sentRequest2 = new PeriodUpdateInfo();
                        sentRequest2.setDid(info.getDid());
                        sentRequest2.setAct(2);
                        sentRequest2.getTimerlist().add(info2);
                        // The callback receives j and the copied index list.
                        NetUnit.DnaControlStrTask dnaControlStrTask = new NetUnit.DnaControlStrTask(deviceListController.activity, info.getDid(), "dev_subdev_timer", JSON.toJSONString(sentRequest2), new androidx.appcompat.widget.c0_2(this, j, in, 3));
                        String[] strArr2 = new String[0];
                        dnaControlStrTask.executeOnExecutor(BaseApplication.executor, strArr2);
                    }
                } else {
                    // With nothing marked dirty, the panel leaves edit mode locally without
                    // sending any request.
                    this.timers.cachedList.clear();
                    this.panel.editText.setText(deviceListController.activity.getString(R.string.edit));
                    RoomActivity.isActive = false;
                    this.timers.editMode = false;
                    this.timers.notifyDataSetChanged();
                }
            } else {
                this.panel.editText.setText(deviceListController.activity.getString(R.string.save));
                RoomActivity.isActive = true;
                this.timers.editMode = true;
                this.timers.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.add_air_timer) {
            // A copy of the pager's list is made, and the extended copy is assigned back through
            // toArrayList.
            this.timerList = new ArrayList();
            this.timerList.addAll(this.timers.timerList);
            // At 10 or more timers the add is refused and no state changes.
            if (this.timerList.size() >= 10) {
                CommonUtils.showToast(deviceListController.activity, R.string.error_max_8_time_list);
                return;
            }
            // Adding enters edit mode. The new timer sits past the device's stored count, so the
            // next save sends it with act 0.
            RoomActivity.isActive = true;
            this.panel.editText.setText(R.string.save);
            this.timers.editMode = true;
            // The default timer is enabled at 00:00, and its command sets pwr 1, Operation_mode 0
            // and ewh_temp 60. params and vals are parallel lists, where each vals entry holds one
            // Value with idx 1 for the param at the same position.
            BLPeriodInfo spCrontab = new BLPeriodInfo();
            spCrontab.setEnable(true);
            spCrontab.setHour(0);
            spCrontab.setMin(0);
            BLStdData.Value vl;
            BLStdData bLStdData = new BLStdData();
            bLStdData.getParams().add("pwr");
            BLStdData.Value value = new BLStdData.Value();
            value.setVal(1);
            value.setIdx(1);
            ArrayList<BLStdData.Value> list = new ArrayList();
            list.add(value);
            bLStdData.getVals().add(list);
            bLStdData.getParams().add("Operation_mode");
            vl = new BLStdData.Value();
            vl.setVal(0);
            vl.setIdx(1);
            ArrayList arr = new ArrayList();
            arr.add(vl);
            bLStdData.getVals().add(arr);
            bLStdData.getParams().add("ewh_temp");
            vl = new BLStdData.Value();
            vl.setVal(60);
            vl.setIdx(1);
            arr = new ArrayList();
            arr.add(vl);
            bLStdData.getVals().add(arr);
            TimerListInfo local_TimerListInfo = new TimerListInfo();
            local_TimerListInfo.setType("comm");
            local_TimerListInfo.setEn(1);
            local_TimerListInfo.setTime(CommonUtils.formatTimerParam(spCrontab));
            local_TimerListInfo.setCmd(bLStdData);
            this.timerList.add(local_TimerListInfo);
            this.timers.timerList = AirTimerPagerAdapter.toArrayList(this.timerList);
            this.timers.notifyDataSetChanged();
            // The indicator and pager jump to the new last item, so with 3 timers both move to
            // index 2.
            this.panel.pageIndicator.setCount(this.timerList.size());
            this.panel.pageIndicator.setSeletion(this.timerList.size() - 1);
            this.panel.timerPager.setCurrentItem(this.timerList.size() - 1);
        } else if (v.getId() == R.id.layout_extend) {
            // A visibility of 0 is View.VISIBLE. Collapsing also leaves edit mode and drops the
            // indexes pending in cachedList.
            if (this.panel.moreControlLayout.getVisibility() == 0) {
                this.panel.moreControlLayout.setVisibility(View.GONE);
                this.panel.extendTwoLayout.setVisibility(View.GONE);
                this.panel.extendArrow.setImageResource(R.drawable.expend_open);
                this.timers.cachedList.clear();
                this.panel.editText.setText(deviceListController.activity.getString(R.string.edit));
                RoomActivity.isActive = false;
                this.timers.editMode = false;
                this.timers.notifyDataSetChanged();
                return;
            }
            // Expanding shows nothing here; it queries the timers starting at index 0 and hands
            // the reply to DispatchCallback.
            PeriodQueryInfo sp = new PeriodQueryInfo();
            sp.setIndex(0);
            NetUnit.DnaControlStrTask task = new NetUnit.DnaControlStrTask(deviceListController.activity, info.getDid(), "dev_subdev_timer", JSON.toJSONString(sp), new DispatchCallback(5, this));
            String[] strArr3 = new String[0];
            task.executeOnExecutor(BaseApplication.executor, strArr3);
        }
    }
}
