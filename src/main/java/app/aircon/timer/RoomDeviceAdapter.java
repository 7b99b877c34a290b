/*
 * Lists a family's devices as rows showing each device's name and an online or offline label.
 * Device state comes from the Broadlink SDK and is cached per device id in stateCache. context,
 * devices and stateCache have no constructor and are read directly, so all three must be assigned
 * before the adapter is used.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.broadlink.sdk.BLLet;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.HashMap;
import java.util.List;

public final class RoomDeviceAdapter extends BaseAdapter {
    public Context context;
    public List devices;
    public HashMap stateCache;

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public final long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call, but a recycled row replaces it with the holder
        // stored in its tag.
        RoomItemHolder rhi = new RoomItemHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.home_room_item_layout, null);
            rhi.nameText = convertView.findViewById(R.id.home_room_name_tv);
            rhi.statusText = convertView.findViewById(R.id.home_room_status_tv);
            convertView.setTag(rhi);
        } else {
            rhi = (RoomItemHolder) convertView.getTag();
        }
        FamilyDeviceInfo fdi = (FamilyDeviceInfo) this.devices.get(position);
        rhi.nameText.setText(fdi.getName());
        String devvId = fdi.getDid();
        String string = (String) this.stateCache.get(devvId);
        // Query the SDK again while the cached state is missing or "0"
        if (string == null || "0".equals(string)) {
            // Any state other than "0" is cached and reused, while a missing or "0" entry makes
            // each redraw query the SDK again.
            string = String.valueOf(BLLet.Controller.queryDeviceState(devvId));
            this.stateCache.put(devvId, string);
        }
        // Only a state of "1" or "2" shows as online; everything else, including a "0" result,
        // shows as offline.
        if ("1".equals(string) || "2".equals(string)) {
            rhi.statusText.setText(R.string.online);
        } else {
            rhi.statusText.setText(R.string.offline);
        }
        return convertView;
    }
}
