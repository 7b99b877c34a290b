/*
 * Handles taps on one air-conditioner row of the device list. Climate buttons build a fresh
 * UIAcInfo from the row's current state, set one field on it and send it through
 * DeviceListAdapter.sendUiAcInfo. The expand, edit and add buttons drive the timer pages held by
 * TimerController. RoomActivity.isActive is a static flag that marks timer edit mode, so it is
 * shared beyond this row. Network work runs on BaseApplication.executor, and its result arrives in
 * callbacks that receive this listener.
 */
package app.aircon.timer;

import android.view.View;

import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import app.dialog.DialogUtils;

public final class AirTimerActionListener implements View.OnClickListener {

  /**
   * Working copy of the pager's periods. Only the add-timer branch fills it, and that branch then
   * hands the copy to the pager as its new list.
   */
  public ArrayList periods;
  public final DeviceListAdapter deviceListAdapter;
  public final FamilyDeviceInfo deviceInfo;
  /**
   * Row index in the device list, passed with every control send.
   */
  public final int position;
  public final AcViewHolder viewHolder;
  public final TimerController timerPeriodPagerAdapter;
  /**
   * Device used for timer update params and the batch timer upload. deviceInfo is used instead for
   * control sends, the cache key and the timer query.
   */
  public final FamilyDeviceInfo thisDevice;

  public AirTimerActionListener(
      DeviceListAdapter airDeviceListAdapter,
      FamilyDeviceInfo deviceInfo,
      int position,
      AcViewHolder viewHolder,
      TimerController timerPeriodPagerAdapter,
      FamilyDeviceInfo thisDevice) {
    this.deviceListAdapter = airDeviceListAdapter;
    this.deviceInfo = deviceInfo;
    this.position = position;
    this.viewHolder = viewHolder;
    this.timerPeriodPagerAdapter = timerPeriodPagerAdapter;
    this.thisDevice = thisDevice;
  }

  @Override
  public final void onClick(View v) {
    FamilyDeviceInfo familyDeviceInfo = this.deviceInfo;
    DeviceListAdapter airDeviceListAdapter = this.deviceListAdapter;
    // Until the device state has been loaded, every button on the row only shows the wait toast,
    // because every other branch reads uiAcInfo.
    if (familyDeviceInfo.uiAcInfo == null) {
      CommonUtils.showToast(
          airDeviceListAdapter.activity,
          airDeviceListAdapter.activity.getString(R.string.wait_refresh));
    } else if (v.getId() == R.id.temp_up) {
      FamilyDeviceInfo deviceInfo2 = this.deviceInfo;
      // The temperature buttons do nothing at all while the unit is off, not even a toast.
      if (deviceInfo2.uiAcInfo.power) {
        if (deviceInfo2.uiAcInfo.mode == UIAcInfo.Mode.fan) {
          DeviceListAdapter airDeviceListAdapter2 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter2.activity,
              airDeviceListAdapter2.activity.getString(R.string.uncontrol_in_fanmode));
          return;
        } else if (deviceInfo2.uiAcInfo.temp.intValue() == 32) {
          DeviceListAdapter airDeviceListAdapter3 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter3.activity,
              airDeviceListAdapter3.activity.getString(R.string.temp_out_of_range));
        } else {
          // Only temp is set on the new control object, one above the current value. For example,
          // 24 is sent as 25.
          UIAcInfo newControlInfo = UIAcInfo.newControlInfo();
          newControlInfo.temp = this.deviceInfo.uiAcInfo.temp;
          newControlInfo.temp = Integer.valueOf(newControlInfo.temp.intValue() + 1);
          DeviceListAdapter.sendUiAcInfo(
              this.deviceListAdapter, this.deviceInfo, newControlInfo, this.position);
        }
      }
    } else if (v.getId() == R.id.temp_down) {
      FamilyDeviceInfo deviceInfo3 = this.deviceInfo;
      if (deviceInfo3.uiAcInfo.power) {
        if (deviceInfo3.uiAcInfo.mode == UIAcInfo.Mode.fan) {
          DeviceListAdapter airDeviceListAdapter4 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter4.activity,
              airDeviceListAdapter4.activity.getString(R.string.uncontrol_in_fanmode));
          return;
        } else if (deviceInfo3.uiAcInfo.temp.intValue() == 16) {
          DeviceListAdapter airDeviceListAdapter5 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter5.activity,
              airDeviceListAdapter5.activity.getString(R.string.temp_out_of_range));
        } else {
          // The value is one below the current temperature. For example, 17 is sent as 16, and a
          // further tap then hits the stop.
          UIAcInfo newControlInfo2 = UIAcInfo.newControlInfo();
          newControlInfo2.temp = this.deviceInfo.uiAcInfo.temp;
          newControlInfo2.temp = Integer.valueOf(newControlInfo2.temp.intValue() - 1);
          DeviceListAdapter.sendUiAcInfo(
              this.deviceListAdapter, this.deviceInfo, newControlInfo2, this.position);
        }
      }
    } else if (v.getId() == R.id.iv_condition_power) {
      UIAcInfo newControlInfo3 = UIAcInfo.newControlInfo();
      // Power is toggled without checking the on state, since this button is the way to turn the
      // unit on.
      newControlInfo3.power = this.deviceInfo.uiAcInfo.power ? false : true;
      DeviceListAdapter.sendUiAcInfo(
          this.deviceListAdapter, this.deviceInfo, newControlInfo3, this.position);
    } else if (v.getId() == R.id.current_mode) {
      // The mode list opens only when the unit is on. AcModeSelectCallback receives this listener
      // and handles the chosen entry.
      if (this.deviceInfo.uiAcInfo.power) {
        DialogUtils.showListDialog(
            this.deviceListAdapter.activity,
            this.deviceListAdapter
                .activity
                .getResources()
                .getString(R.string.selection_mode),
            this.deviceListAdapter.activity.getResources().getStringArray(R.array.ac_mode_array),
            null,
            new AcModeSelectCallback(this));
      }
    } else if (v.getId() == R.id.wind_up) {
      if (this.deviceInfo.uiAcInfo.power) {
        // Fan speed is locked in dehumidify mode.
        if (this.deviceInfo.uiAcInfo.mode == UIAcInfo.Mode.dehumi) {
          DeviceListAdapter airDeviceListAdapter6 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter6.activity,
              airDeviceListAdapter6.activity.getString(R.string.uncontrol_in_drymode));
          return;
        }
        UIAcInfo newControlInfo4 = UIAcInfo.newControlInfo();
        UIAcInfo.Fan fan = this.deviceInfo.uiAcInfo.fan;
        UIAcInfo.Fan fan2 = UIAcInfo.Fan.auto;
        UIAcInfo.Fan fan3 = UIAcInfo.Fan.low;
        // The fan steps up low → mid → high, then wraps to auto. Fan mode skips auto, so high
        // wraps to low. Auto or any other value goes to low.
        if (fan == fan3) {
          newControlInfo4.fan = UIAcInfo.Fan.mid;
        } else if (this.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.mid) {
          newControlInfo4.fan = UIAcInfo.Fan.high;
        } else if (this.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.high) {
          if (this.deviceInfo.uiAcInfo.mode == UIAcInfo.Mode.fan) {
            newControlInfo4.fan = fan3;
          } else {
            newControlInfo4.fan = fan2;
          }
        } else {
          newControlInfo4.fan = fan3;
        }
        DeviceListAdapter.sendUiAcInfo(
            this.deviceListAdapter, this.deviceInfo, newControlInfo4, this.position);
      }
    } else if (v.getId() == R.id.wind_down) {
      if (this.deviceInfo.uiAcInfo.power) {
        if (this.deviceInfo.uiAcInfo.mode == UIAcInfo.Mode.dehumi) {
          DeviceListAdapter airDeviceListAdapter7 = this.deviceListAdapter;
          CommonUtils.showToast(
              airDeviceListAdapter7.activity,
              airDeviceListAdapter7.activity.getString(R.string.uncontrol_in_drymode));
          return;
        }
        UIAcInfo newControlInfo5 = UIAcInfo.newControlInfo();
        // The fan steps down high → mid → low, then wraps to auto. Fan mode wraps low to high
        // instead. Auto or any other value goes to high.
        if (this.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.low) {
          if (this.deviceInfo.uiAcInfo.mode == UIAcInfo.Mode.fan) {
            newControlInfo5.fan = UIAcInfo.Fan.high;
          } else {
            newControlInfo5.fan = UIAcInfo.Fan.auto;
          }
        } else if (this.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.mid) {
          newControlInfo5.fan = UIAcInfo.Fan.low;
        } else if (this.deviceInfo.uiAcInfo.fan == UIAcInfo.Fan.high) {
          newControlInfo5.fan = UIAcInfo.Fan.mid;
        } else {
          newControlInfo5.fan = UIAcInfo.Fan.high;
        }
        DeviceListAdapter.sendUiAcInfo(
            this.deviceListAdapter, this.deviceInfo, newControlInfo5, this.position);
      }
    } else if (v.getId() == R.id.layout_extend) {
      // 0 is View.VISIBLE. An expanded panel is collapsed, edit mode is left and the Edit label is
      // restored.
      if (this.viewHolder.moreControlLayout.getVisibility() == 0) {
        this.viewHolder.moreControlLayout.setVisibility(View.GONE);
        this.viewHolder.extendTwoLayout.setVisibility(View.GONE);
        this.viewHolder.extendArrow.setImageResource(R.drawable.expend_open);
        RoomActivity.isActive = false;
        this.viewHolder.editText.setText(
            this.deviceListAdapter.activity.getString(R.string.edit));
        // Stops the adapter's refresh timer and clears the reference. The null check covers a
        // collapse when no timer is running.
        Timer timer = this.deviceListAdapter.refreshTimer;
        if (timer != null) {
          timer.cancel();
          this.deviceListAdapter.refreshTimer = null;
        }
      } else {
        // Expanding first asks the cloud for this device's timers by its did.
        // TimerListQueryCallback receives the reply, so nothing else happens here.
        TimerTask.TimerQueryParam timerQueryParam =
            new TimerTask.TimerQueryParam(this.deviceInfo.getDid());
        new NetUnit.DNACloudTimerTask(
                this.deviceListAdapter.activity,
                this.deviceInfo,
                new TimerListQueryCallback(this))
            .executeOnExecutor(BaseApplication.executor, timerQueryParam.toJsonString());
      }
    } else if (v.getId() == R.id.ia_edit_tv) {
      // While edit mode is on, this tap means Save. It collects the JSON for every timer that must
      // be uploaded.
      if (RoomActivity.isActive) {
        // Timers already cached for the device id count as stored. No cache entry counts as 0.
        List timerList = (List) CacheHolder.cache.get(this.deviceInfo.getDid());
        int localCount = timerList == null ? 0 : timerList.size();
        int count = this.timerPeriodPagerAdapter.periods.size();
        ArrayList timers = new ArrayList();
        BLLoginResult deviceInfo4 =
            BLAccountUtils.getLoginResult(this.deviceListAdapter.activity);
        // Periods past the cached count are new. For example, 3 cached and 5 periods upload
        // positions 3 and 4.
        if (localCount < count) {
          for (int j = 0; j < count - localCount; j++) {
            PeriodInfoWrap periodInfoWrap =
                (PeriodInfoWrap) this.timerPeriodPagerAdapter.periods.get(localCount + j);
            TimerTask.TimerUpdateParam timerUpdateParam = new TimerTask.TimerUpdateParam();
            timerUpdateParam.update(deviceInfo4.getUserid(), this.thisDevice, periodInfoWrap);
            timers.add(timerUpdateParam.toJsonString());
          }
        }
        if (this.timerPeriodPagerAdapter.editable) {
          ArrayList editIndexList = new ArrayList();
          // The adapter's cache holds page indices of edited periods. Only those reporting
          // isChanged are uploaded.
          editIndexList.addAll(this.timerPeriodPagerAdapter.cache);
          for (int j2 = 0; j2 < editIndexList.size(); j2++) {
            PeriodInfoWrap periodInfoWrap2 =
                (PeriodInfoWrap)
                    this.timerPeriodPagerAdapter.periods.get(((Integer) editIndexList.get(j2)));
            if (periodInfoWrap2.isChanged()) {
              TimerTask.TimerUpdateParam timerUpdateParam2 = new TimerTask.TimerUpdateParam();
              timerUpdateParam2.update(deviceInfo4.getUserid(), this.thisDevice, periodInfoWrap2);
              timers.add(timerUpdateParam2.toJsonString());
            }
          }
        }
        // With nothing to upload, the code leaves edit mode, resets the delete flag and reloads
        // the timers from the cloud instead of sending an empty batch.
        if (timers.isEmpty()) {
          this.timerPeriodPagerAdapter.cache.clear();
          this.viewHolder.editText.setText(
              this.deviceListAdapter.activity.getString(R.string.edit));
          RoomActivity.isActive = false;
          this.timerPeriodPagerAdapter.deleteVisible = false;
          DeviceListAdapter.startCloudTimerQuery(
              this.deviceListAdapter,
              this.deviceInfo,
              this.timerPeriodPagerAdapter,
              this.viewHolder);
          return;
        }
        // All collected timer JSON strings go out in one task. DispatchCallback with code 2
        // handles the reply.
        new NetUnit.DNACloudTimersTask(
                this.deviceListAdapter.activity,
                this.thisDevice,
                new DispatchCallback(2, this))
            .executeOnExecutor(
                BaseApplication.executor, (String[]) timers.toArray(new String[0]));
      } else {
        // When not yet editing, the first tap switches the label to Save and refreshes the pages
        // so their delete controls appear.
        this.viewHolder.editText.setText(
            this.deviceListAdapter.activity.getString(R.string.save));
        RoomActivity.isActive = true;
        this.timerPeriodPagerAdapter.deleteVisible = true;
        this.timerPeriodPagerAdapter.notifyDataSetChanged();
      }
    } else if (v.getId() == R.id.add_air_timer) {
      // A copy is taken so the new entry is added to a fresh list that then replaces the pager's.
      this.periods = new ArrayList<>();
      this.periods.addAll(this.timerPeriodPagerAdapter.periods);
      // Adding stops once 10 periods exist.
      if (this.periods.size() >= 10) {
        CommonUtils.showToast(
            this.deviceListAdapter.activity, R.string.error_max_8_time_list);
        return;
      }
      RoomActivity.isActive = true;
      this.viewHolder.editText.setText(R.string.save);
      this.timerPeriodPagerAdapter.deleteVisible = true;
      // New periods start enabled at 00:00 with an all-zero week. The unit is on in auto mode at
      // 18 degrees with a mid fan.
      PeriodInfoWrap periodInfoWrap3 = new PeriodInfoWrap();
      periodInfoWrap3.setEnable(1);
      periodInfoWrap3.setHour(0);
      periodInfoWrap3.setMinute(0);
      periodInfoWrap3.setWeek(new int[]{0, 0, 0, 0, 0, 0, 0});
      UIAcInfo newControlInfo6 = UIAcInfo.newControlInfo();
      newControlInfo6.power = true;
      newControlInfo6.mode = UIAcInfo.Mode.auto;
      newControlInfo6.temp = 18;
      newControlInfo6.fan = UIAcInfo.Fan.mid;
      periodInfoWrap3.uiAcInfo = newControlInfo6;
      this.periods.add(periodInfoWrap3);
      this.timerPeriodPagerAdapter.periods = this.periods;
      this.timerPeriodPagerAdapter.notifyDataSetChanged();
      // The view jumps to the new last page. For example, 3 periods become 4, so the indicator and
      // the pager select index 3.
      this.viewHolder.pageIndicator.setCount(this.periods.size());
      this.viewHolder.pageIndicator.setSeletion(this.periods.size() - 1);
      this.viewHolder.timerPager.setCurrentItem(this.periods.size() - 1);
    } else if (v.getId() == R.id.layout_extend_tow) {
      // Collapses the panels only. Edit mode and the refresh timer are left as they are.
      this.viewHolder.moreControlLayout.setVisibility(View.GONE);
      this.viewHolder.extendArrow.setImageResource(R.drawable.expend_open);
      this.viewHolder.extendTwoLayout.setVisibility(View.GONE);
    }
  }

}
