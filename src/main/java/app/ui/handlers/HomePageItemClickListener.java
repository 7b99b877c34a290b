/*
 * Item-click handler for the home page's two lists. Kind 0 opens the room screen with the tapped
 * room's name, and any other kind opens it with the tapped device's id.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import app.aircon.timer.DeviceCommand;

public final class HomePageItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final HomePageActivity activity;

    public HomePageItemClickListener(HomePageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        switch (kind) {
            case 0:
                HomePageActivity activity0 = HomePageItemClickListener.this.activity;
                // List positions run one ahead of adapter items, so tapping position 1 reads item
                // 0; position 0 would index -1 and throw.
                String roomName = ((DeviceCommand) activity0.roomAdapter.items.get(pos - 1)).title;
                Intent intent0 = new Intent(activity0.activity, RoomActivity.class);
                intent0.putExtra("ROOM_NAME", roomName);
                activity0.startActivity(intent0);
                break;
            default:
                HomePageActivity activity = HomePageItemClickListener.this.activity;
                // The same one-row offset applies to the device list.
                String deviceId = ((FamilyDeviceInfo) activity.deviceAdapter.devices
                        .get(pos - 1)).getDid();
                Intent intent1 = new Intent(activity.activity, RoomActivity.class);
                intent1.putExtra("SHARED_DEVICEID", deviceId);
                activity.startActivity(intent1);
                break;

        }
    }
}
