/*
 * Shows one device's name, MAC address and room, and marks it read-only when it was opened as a
 * device shared by another account. onCreate binds the views and gives the name, room, share and
 * delete rows a DeviceDetailClickListener each, with codes 0 to 3, all built around this activity
 * and its public fields. onResume reloads the data from the intent on every visit. A plain device
 * is resolved through the local database from device to module to room. A shared device's name
 * comes from the DeviceRepository held by ServiceLocator for the logged-in user.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.BLAccountUtils;

import app.ui.handlers.DeviceDetailClickListener;

import app.core.ServiceLocator;

import java.sql.SQLException;
import java.util.List;

import app.sharing.DeviceRepository;

public class DeviceDetailActivity extends TitleActivity {

    /**
     * Self-reference set in onCreate and handed to the click listeners and the DAOs.
     */
    public DeviceDetailActivity activity;

    public LinearLayout nameLayout, roomLayout, shareLayout;
    public View nameArrow, roomArrow, shareArrow;
    public TextView nameTv, macTv, roomTv;
    public Button deleteButton;

    public String moduleId;

    public String deviceName;
    public String deviceId;
    public String roomName;
    public ServiceLocator container;
    /**
     * Starts false and is set true only by the shared branch of onResume, and it stays true for
     * the rest of the activity's life.
     */
    public boolean isShared = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        activity = this;
        setTitle(R.string.device_detail);
        initTitleBar();
        container = ServiceLocator.getInstance(this);
        nameTv = (TextView) findViewById(R.id.detail_device_name_tv);
        macTv = (TextView) findViewById(R.id.detail_device_mac_tv);
        roomTv = (TextView) findViewById(R.id.detail_device_room_tv);
        nameLayout = (LinearLayout) findViewById(R.id.detail_device_name_layout);
        roomLayout = (LinearLayout) findViewById(R.id.detail_device_room_layout);
        shareLayout = (LinearLayout) findViewById(R.id.detail_device_share_layout);

        deleteButton = (Button) findViewById(R.id.detail_device_delete_btn);
        nameArrow = findViewById(R.id.iv_name_right);
        roomArrow = findViewById(R.id.detail_device_room_out);
        shareArrow = findViewById(R.id.detail_device_share_out);
        // Each listener is built around this activity, and its code (0 name, 1 room, 2 share, 3
        // delete) tells the rows apart.
        nameLayout.setOnClickListener(new DeviceDetailClickListener(activity, 0));
        roomLayout.setOnClickListener(new DeviceDetailClickListener(activity, 1));
        shareLayout.setOnClickListener(new DeviceDetailClickListener(activity, 2));
        deleteButton.setOnClickListener(new DeviceDetailClickListener(activity, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
                try {
                    // The shared extra is checked first, and when it is present "DEVICE_ID" is
                    // never read.
                    deviceId = getIntent().getStringExtra("SHARED_DEVICEID");
                    if (null == deviceId) {
                        deviceId = getIntent().getStringExtra("DEVICE_ID");
                        FamilyModuleDeviceInfoDao moduleDeviceInfoDao = new FamilyModuleDeviceInfoDao(activity);
                        FamilyModuleInfoDao moduleInfoDao = new FamilyModuleInfoDao(activity);
                        FamilyRoomInfoDao roomInfoDao = new FamilyRoomInfoDao(activity);
                        // Each lookup feeds the next, from device id to module link to module
                        // (name and room id) to room (name); a missing row makes the next call
                        // throw, which the catch below swallows.
                        FamilyModuleDeviceInfo moduleDeviceInfo = moduleDeviceInfoDao.selectModuleDeviceInfoByDId(deviceId);
                        moduleId = moduleDeviceInfo.getModuleId();
                        FamilyModuleInfo moduleInfo = moduleInfoDao.getModuleInfoByModuleId(moduleId);
                        deviceName = moduleInfo.getModuleName();
                        FamilyRoomInfo roomInfo = roomInfoDao.selectById(moduleInfo.getRoomId());
                        roomName = roomInfo.getRoomName();
                    } else {
                        isShared = true;
                        BLLoginResult loginResult = BLAccountUtils.getLoginResult(this);
                        // The second slot of ServiceLocator is cast to DeviceRepository and
                        // queried by the user id and this device id.
                        List<BLEndpointInfo> endpointInfo = ((DeviceRepository) ServiceLocator.getInstance(this).second)
                                .getSharedDevices(loginResult.getUserid(), deviceId);
                        // On an empty result deviceName keeps whatever value it already had, which
                        // is null on the first resume.
                        if (!endpointInfo.isEmpty()) {
                            deviceName = endpointInfo.get(0).getFriendlyName();
                        }
                    }
                } catch (SQLException throwables) {
                    // Exceptions are only printed, so the views below are still filled with
                    // whichever fields were set before the failure.
                    throwables.printStackTrace();
                }catch (Exception ee) {
                    ee.printStackTrace();
                }

         nameTv.setText(deviceName);
         // The MAC is taken straight from the "device_mac" extra, not from the database.
         String mac = getIntent().getStringExtra("device_mac");
         macTv.setText(mac);
         roomTv.setText(roomName);
         // The shared branch never sets roomName, and hiding the arrows shows that these rows
         // can't be edited.
         if (isShared) {
             nameArrow.setVisibility(View.GONE);
             roomArrow.setVisibility(View.GONE);
             shareArrow.setVisibility(View.GONE);
         }
    }

}
