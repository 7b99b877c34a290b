/*
 * Dispatches the room screen's buttons by index. Index 0 turns the room's automatic mode on or
 * off; index 1 opens the remote for the room's device. Indexes 2 and 3 switch between the manual
 * control layout and the auto control layout, and any other index finishes the activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmList;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.LoginUnit;

import java.sql.SQLException;
import java.util.List;

public final class RoomClickListener implements View.OnClickListener {
    public final int index;
    public final RoomActivity activity;

    public RoomClickListener(RoomActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        RoomActivity activity = this.activity;
        if (index == 0) {
            if (!activity.autoOn) {
                // Turning auto on needs at least one entry in activity.devices. A null or empty
                // list only shows no_device_in_room and leaves autoOn unchanged.
                List list = activity.devices;
                if (list == null || list.size() == 0) {
                    CommonUtils.showToast(activity.context, R.string.no_device_in_room);
                } else {
                    // Handler message 1 is sent before the background DeviceStatusTask starts. The
                    // on branch passes 1 and the off branch passes 0, and the mode flag is
                    // switched right away rather than after the task ends.
                    activity.handler.sendEmptyMessage(1);
                    new Thread(new DeviceStatusTask(activity, 1)).start();
                    RoomActivity.setAutoOn(activity);
                }
            } else {
                activity.handler.sendEmptyMessage(1);
                new Thread(new DeviceStatusTask(activity, 0)).start();
                RoomActivity.setAutoOff(activity);
            }
        } else if (index == 1) {
            // Here the device list comes fresh from loadDeviceList, not from activity.devices as
            // in index 0. Several devices open the RmList screen.
            List devices = activity.loadDeviceList();
            if (devices == null || devices.isEmpty()) {
                CommonUtils.showToast(activity.context, R.string.no_futoo_in_room);
            } else if (devices.size() == 1) {
                try {
                    // With exactly one device, it is looked up by MAC. A null result does nothing;
                    // a found device becomes the global manageDevice before the login. A
                    // SQLException is only printed and leaves the screen as it was.
                    ManageDevice dev = new ManageDeviceDao(activity.getDatabaseHelper()).getDeviceByMac(((FamilyDeviceInfo) devices.get(0)).getMac());
                    if (dev != null) {
                        BaseApplication.manageDevice = dev;
                        RoomActivity roomActivity = activity.context;
                        DatabaseHelper helper = activity.getDatabaseHelper();
                        new LoginUnit(roomActivity, helper).rm2LoginMoth(dev, new RmLoginCallBack(activity, roomActivity));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(activity.context, RmList.class);
                activity.startActivity(intent);
            }
        } else if (index == 2) {
            activity.controlLayout.setVisibility(View.VISIBLE);
            activity.autoControlLayout.setVisibility(View.GONE);
            activity.fantooButton.setVisibility(View.GONE);
            activity.fantooTextView.setVisibility(View.GONE);
        } else if (index != 3) {
            activity.finish();
        } else {
            activity.controlLayout.setVisibility(View.GONE);
            activity.fantooButton.setVisibility(View.VISIBLE);
            activity.fantooTextView.setVisibility(View.VISIBLE);
            activity.autoControlLayout.setVisibility(View.VISIBLE);
        }
    }
}
