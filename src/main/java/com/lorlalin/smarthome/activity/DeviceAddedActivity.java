/*
 * Final step of adding a device: shows the device's name from the intent for editing, lists the
 * family's rooms and lets the user pick one. GetFamilyRoomInfoTask reports back through a
 * DeviceAddedCallback that is given this activity. The back and save buttons go through
 * DeviceAddedClickListener.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import app.aircon.timer.MixedItemAdapter;
import app.ui.handlers.DeviceAddedCallback;
import app.ui.handlers.DeviceAddedClickListener;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Last step of adding a device (extra "added_device"): its name and the room it goes to, then it
 * is added to the family.
 */
public class DeviceAddedActivity extends TitleActivity {

    public DeviceAddedActivity activity;
    public Context context;
    public BLDNADevice addedDevice;
    /**
     * Null until a room is tapped.
     */
    public String roomId;
    public EditText deviceNameEdit;
    /**
     * rooms and roomNames run in parallel: row i of the list shows roomNames entry i, and tapping
     * it reads rooms entry i.
     */
    public final ArrayList<FamilyRoomInfo> rooms = new ArrayList<>();
    public final ArrayList<String> roomNames = new ArrayList<>();
    public MixedItemAdapter roomAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.activity_device_added);
        setTitle(R.string.add_device);
        addedDevice = (BLDNADevice) getIntent().getSerializableExtra("added_device");
        deviceNameEdit = findViewById(R.id.device_added_name_et);
        deviceNameEdit.setText(addedDevice.getName());
        ListView roomList = findViewById(R.id.device_added_room_lv);
        roomAdapter = new MixedItemAdapter(this, roomNames);
        roomList.setAdapter(roomAdapter);
        roomList.setOnItemClickListener((parent, view, position, id) -> {
            roomId = rooms.get(position).getRoomId();
            // The tapped position is stored before the redraw, so picking another room moves the
            // stored position.
            roomAdapter.extra = position;
            roomAdapter.notifyDataSetChanged();
        });
        showBackButton();
        backImage.setOnClickListener(new DeviceAddedClickListener(this, 0));
        showRightText(getString(R.string.save), new DeviceAddedClickListener(this, 1));
        new BLFamilyUtils.GetFamilyRoomInfoTask(this, new DeviceAddedCallback(this, 0)).execute();
    }

    @Override
    public void goBack() {
        // Back presses go through the same listener as the back image, so both leave the screen
        // the same way.
        backImage.performClick();
    }

    /**
     * Whether the room already holds a device of the new device's type; if so this says so.
     */
    public static boolean isDeviceDuplicated(DeviceAddedActivity activity, String roomId, BLDNADevice device) {
        // A database error is only printed and counts as no duplicate, so the adding goes ahead.
        try {
            for (FamilyDeviceInfo info : new FamilyDeviceInfoDao(activity).selectByRoomId(roomId)) {
                // Example: a room holding a device of type 10 with did A rejects a new type-10
                // device with did B. The same device, did A, passes, because a device never counts
                // as its own duplicate.
                if (info.getType() == device.getType() && !info.getDid().equals(device.getDid())) {
                    AppUtils.showToast(activity, R.string.is_exist);
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
