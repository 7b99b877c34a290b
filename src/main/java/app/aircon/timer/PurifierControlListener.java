/*
 * Handles every tap in one purifier row of the device list, choosing the action by the tapped
 * view's id. Control buttons change the device's shared purifileInfo in place and then call
 * DeviceListAdapter.sendPurifierState to push it. All of them except power first require
 * isPurifierOn and do nothing otherwise. Timer buttons work through the PurifierTimerPagerAdapter:
 * its editable and changed flags and the panel's isEditMode are kept in step here, and
 * TimerActionListener reads and sets the same flags. The extend area either collapses the extra
 * controls or sends a fixed request whose reply goes to DispatchCallback.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.View;

import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.mitsubishi.airpurifier.data.PurifileTimer;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirPurifierData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.concurrent.Executor;

public final class PurifierControlListener implements View.OnClickListener {
    public final FamilyDeviceInfo device;
    public final DeviceListAdapter panel;
    public final int position;
    /**
     * Pager adapter for this row's timers. Its editable flag decides whether timer pages accept
     * edits, and its changed flag decides whether saving sends the list.
     */
    public final PurifierTimerPagerAdapter timerState;
    public final PurifierViewHolder viewHolder;

    public PurifierControlListener(DeviceListAdapter panel, FamilyDeviceInfo device, int position, PurifierViewHolder viewHolder, PurifierTimerPagerAdapter timerState) {
        this.panel = panel;
        this.device = device;
        this.position = position;
        this.viewHolder = viewHolder;
        this.timerState = timerState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_power) {
            if (this.device.purifileInfo == null) {
                return;
            }
            // Any switchCode other than 1 counts as off, so a tap sets it to 1. A value of 1
            // becomes 0.
            if (this.device.purifileInfo.switchCode == 1) {
                PurifileData purifileData = this.device.purifileInfo;
                purifileData.switchCode = 0;
            } else {
                PurifileData purifileData2 = this.device.purifileInfo;
                purifileData2.switchCode = 1;
            }
            // Power is the only action sent with true as the third argument. It skips the
            // isPurifierOn check so that a switched-off unit can be turned on.
            DeviceListAdapter.sendPurifierState(this.panel, this.device, true, this.position);
        } else if (view.getId() == R.id.tv_anion) {
            // Anion and mode taps are ignored while the unit is off. The state changes only after
            // this check, so nothing is sent.
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            if (this.device.purifileInfo.anion == 1) {
                PurifileData purifileData3 = this.device.purifileInfo;
                purifileData3.anion = 0;
            } else {
                PurifileData purifileData4 = this.device.purifileInfo;
                purifileData4.anion = 1;
            }
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.layout_extend) {
            // Visibility 0 is View.VISIBLE. An open panel is collapsed and its arrow reset, and
            // nothing is sent.
            if (this.viewHolder.moreControlLayout.getVisibility() == 0) {
                this.viewHolder.moreControlLayout.setVisibility(View.GONE);
                this.viewHolder.arrowImage.setImageResource(R.drawable.expend_open);
                this.viewHolder.extendTwoLayout.setVisibility(View.GONE);
                return;
            }
            // Opening does not show the panel here. It builds a fixed 41-byte payload, parsing
            // each byte from the next two hex characters, and sends it as a control task. The
            // reply goes to DispatchCallback with code 1.
            byte[] bArr = new byte[41];
            String str = "a5a55a5acec004001d0000000000000000000000000000000000000000000000000000000000000000";
            for (int i = 0; i < 41; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) Integer.parseInt(str.substring(i2, i2 + 2), 16);
            }
            String jSONString = CommonUtils.buildTimerTaskJson(bArr).toJSONString();
            NetUnit.DNAControlTask dNAControlTask = new NetUnit.DNAControlTask(this.panel.activity, this.device.getDid(), jSONString, new DispatchCallback(1, this));
            Executor executor = BaseApplication.executor;
            dNAControlTask.executeOnExecutor(executor, new String[0]);
        } else if (view.getId() == R.id.layout_extend_two) {
            this.viewHolder.moreControlLayout.setVisibility(View.GONE);
            this.viewHolder.extendTwoLayout.setVisibility(View.GONE);
            this.viewHolder.arrowImage.setImageResource(R.drawable.expend_open);
        } else if (view.getId() == R.id.ia_edit_tv) {
            if (this.panel.isEditMode) {
                // Leaving edit mode sends the whole timer list only if a timer field was edited.
                // The flag is cleared first, so a second save does not send again.
                if (this.timerState.changed) {
                    this.timerState.changed = false;
                    PurifileTimerList purifileTimerList = this.device.purifileTimerList;
                    BaseApplication.netUnit.sendData(this.device.getDid(), AirPurifierDataParse.setTimer(purifileTimerList), new androidx.appcompat.app.TimerSendCallback(this.panel, this.device));
                }
                this.timerState.editable = false;
                this.panel.isEditMode = false;
                this.timerState.notifyDataSetChanged();
                this.viewHolder.editText.setText(R.string.edit);
            } else {
                this.timerState.editable = true;
                this.panel.isEditMode = true;
                this.timerState.notifyDataSetChanged();
                this.viewHolder.editText.setText(R.string.save);
            }
        } else if (view.getId() == R.id.add_air_timer) {
            int i3 = this.device.purifileTimerList.timerNum;
            Context context = this.panel.activity;
            // At most five timers are allowed. With timerNum at 5 or more, a toast is shown and
            // the list is left unchanged.
            if (i3 >= 5) {
                CommonUtils.showToast(context, context.getString(R.string.timer_max_five_hint));
                return;
            }
            // Adding switches to edit mode, appends a blank timer and increments timerNum. It then
            // points the indicator and pager at the new last page: with 2 timers, timerNum becomes
            // 3 and page 2 is shown.
            this.timerState.editable = true;
            this.panel.isEditMode = true;
            this.viewHolder.editText.setText(R.string.save);
            this.timerState.notifyDataSetChanged();
            PurifileTimer purifileTimer = new PurifileTimer();
            this.device.purifileTimerList.timerList.add(purifileTimer);
            this.device.purifileTimerList.timerNum++;
            this.timerState.notifyDataSetChanged();
            this.viewHolder.pageIndicator.setCount(this.device.purifileTimerList.timerNum);
            this.viewHolder.timerPager.setCurrentItem(this.device.purifileTimerList.timerNum - 1);
        } else if (view.getId() == R.id.tv_auto) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            // Mode codes used by these buttons: auto 0, standard 1, sleep 2, pollen 3, powerful 4.
            AirPurifierData.setMode(this.device.purifileInfo, 0);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_standard) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo) || this.device.purifileInfo.mode == 1) {
                return;
            }
            AirPurifierData.setMode(this.device.purifileInfo, 1);
            // Standard mode also resets windSpeed to 1. The tap is ignored when the mode is
            // already 1, so a chosen speed is kept.
            this.device.purifileInfo.windSpeed = 1;
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_powerful) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            AirPurifierData.setMode(this.device.purifileInfo, 4);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_sleep) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            AirPurifierData.setMode(this.device.purifileInfo, 2);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_pollen) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            AirPurifierData.setMode(this.device.purifileInfo, 3);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_speed_down) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            // Fan speed can change only in mode 1, the standard button's mode; in any other mode a
            // toast is shown instead.
            if (this.device.purifileInfo.mode != 1) {
                CommonUtils.showToast(this.panel.activity, this.panel.activity.getString(R.string.uncontrol_in_unstandard));
                return;
            }
            // Down passes 0 to setWind and up passes 1. The updated purifileInfo is then sent.
            AirPurifierData.setWind(this.device.purifileInfo, 0);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        } else if (view.getId() == R.id.tv_speed_up) {
            if (!DeviceListAdapter.isPurifierOn(this.panel, this.device.purifileInfo)) {
                return;
            }
            if (this.device.purifileInfo.mode != 1) {
                CommonUtils.showToast(this.panel.activity, this.panel.activity.getString(R.string.uncontrol_in_unstandard));
                return;
            }
            AirPurifierData.setWind(this.device.purifileInfo, 1);
            DeviceListAdapter.sendPurifierState(this.panel, this.device, false, this.position);
        }
    }
}
