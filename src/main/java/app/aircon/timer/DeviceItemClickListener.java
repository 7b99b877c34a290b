/*
 * Opens a screen for a device tapped inside one group of the device list. The listener is built
 * with a group index, and the tapped child index arrives with the click. It finds the group in the
 * list activity's items and the device inside that group. It then starts either the added-device
 * screen or the device detail screen, passing the device's identifiers as intent extras.
 */
package app.aircon.timer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceAddedActivity;
import com.lorlalin.smarthome.activity.DeviceDetailActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;
import com.lorlalin.smarthome.adapter.DeviceListAdpter;

import app.ui.handlers.MultiActionListener;

public final class DeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final MixedItemAdapter holder;
    public final int position;
    public DeviceItemClickListener(MixedItemAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i1, long l) {
        // holder.extra must be a MultiActionListener whose target is the DeviceListActivity, or
        // this cast throws ClassCastException.
        DeviceListActivity deviceListActivity = (DeviceListActivity) ((MultiActionListener) holder.extra).target;
        // position selects the group, fixed when the listener was made, and i1 from the click
        // selects the device within it.
        DeviceGroup g = (DeviceGroup) deviceListActivity.items.get(position);
        DeviceListAdpter.Device d = (DeviceListAdpter.Device) g.devices.get(i1);
        String did = d.did;
        String roomName = g.roomName;
        Intent intent = new Intent();
        // A group whose name equals the no_location string opens DeviceAddedActivity with the
        // device's entry in BaseApplication.regionParams, looked up by did.
        if (roomName.equals(deviceListActivity.getString(R.string.no_location))) {
            intent.setClass(deviceListActivity.activity, DeviceAddedActivity.class);
            intent.putExtra("added_device", BaseApplication.regionParams.get(did));
        } else {
            // Shared devices go under the SHARED_DEVICEID key and get no room extra, while owned
            // devices use DEVICE_ID plus device_room.
            if (g.shared) {
                intent.putExtra("SHARED_DEVICEID", did);
                intent.putExtra("device_name", d.name);
                intent.putExtra("device_mac", d.mac);
            } else {
                intent.putExtra("DEVICE_ID", did);
                intent.putExtra("device_room", roomName);
                intent.putExtra("device_name", d.name);
                intent.putExtra("device_mac", d.mac);
            }
            intent.setClass(deviceListActivity.activity, DeviceDetailActivity.class);
        }
        deviceListActivity.startActivity(intent);
    }
}
