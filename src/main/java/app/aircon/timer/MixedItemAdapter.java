/*
 * Backs a list with four row styles chosen by the final type field. items holds a different
 * element class for each style, and the loosely typed extra field carries whatever that style
 * needs. Type 0 lists strings and marks the row whose position equals the Integer in extra. Type 1
 * shows a ManageDevice name, MAC and network state, inflating rows with the LayoutInflater in
 * extra. Type 2 shows each DeviceGroup as a titled nested list backed by a fresh MultiItemAdapter,
 * and any other type shows a DeviceCommand title and its range formatted through the format string
 * in extra. getCount, getItem and getItemId behave the same for every type apart from the cast in
 * getItem.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.BLNetworkParser;

import java.util.List;

public final class MixedItemAdapter extends BaseAdapter {
    public Context context;
    public List items;

    /**
     * Always produces a type 0 adapter. The int constructor leaves context and items unset, so
     * callers using it must assign both before the list binds rows.
     */
    public MixedItemAdapter(Context context, List items) {
        super();
        this.type = 0;
        this.context = context;
        this.items = items;
    }
    public final int type;
    /**
     * Its expected class depends on type: an Integer selected position for 0, a LayoutInflater for
     * 1 and a format String for the default style; type 2 does not read it.
     */
    public Object extra;
    @Override
    public final int getCount() {
        switch(type){
        case 0:{
            return this.items.size();
        }
        case 1:{
            return this.items.size();
        }
        case 2:{
            return this.items.size();
        }
        default:{
            return this.items.size();
        }
        }
    }

    @Override
    public final Object getItem(int position) {
        switch(type){
        case 0:{
            return ((String) this.items.get(position));
        }
        case 1:{
            return this.items.get(position);
        }
        case 2:{
            return ((DeviceGroup) this.items.get(position));
        }
        default:{
            return ((DeviceCommand) this.items.get(position));
        }
        }
    }

    @Override
    public final long getItemId(int position) {
        switch(type){
        case 0:{
            return position;
        }
        case 1:{
            return position;
        }
        case 2:{
            return position;
        }
        default:{
            return position;
        }
        }
    }

    public MixedItemAdapter(int type) {
        super();
        this.type = type;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(type){
        case 0:{
            String dd = ((String) this.items.get(position));
            TimerItemViews holder = new TimerItemViews();
            if(convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.choose_room_item, null);
                holder.label = convertView.findViewById(R.id.item_room_name_tv);
                holder.icon = convertView.findViewById(R.id.item_room_selected_iv);
                convertView.setTag(holder);
            } else {
                holder = ((TimerItemViews) convertView.getTag());
            }
            holder.label.setText(dd);
            // A null extra leaves every marker hidden. Otherwise only the row at the stored
            // position shows it, and other rows are set INVISIBLE explicitly because recycled
            // views may still be showing it.
            Object obj1 = extra;
            Integer integer = ((Integer) obj1);
            if(integer != null && position == integer.intValue()) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
        case 1:{
            if(convertView == null) {
                LayoutInflater inf = ((LayoutInflater) extra);
                convertView = inf.inflate(R.layout.item_device_layout, null);
                TimerRowHolder holder = new TimerRowHolder();
                holder.titleView = ((TextView) convertView.findViewById(R.id.tv_name));
                holder.subtitleView = ((TextView) convertView.findViewById(R.id.tv_mac));
                holder.valueView = ((TextView) convertView.findViewById(R.id.tv_state));
                convertView.setTag(holder);
            }
            TimerRowHolder holder = ((TimerRowHolder) convertView.getTag());
            // Rows are filled only when items is non-empty; otherwise the inflated row keeps
            // whatever text it already had.
            if(this.items.size() > 0) {
                ManageDevice temp = ((ManageDevice) items.get(position));
                // One exact stored device name is replaced by the R.string.air_name text; every
                // other name is shown as stored.
                if(temp.getDeviceName().equals("\u4E09\u83F1\u91CD\u5DE5\u7A7A\u8C03")) {
                    holder.titleView.setText(R.string.air_name);
                } else {
                    holder.titleView.setText(temp.getDeviceName());
                }
                // Only this device type gets a formatted MAC and a per-device state from
                // BaseApplication.networkUnit. Other types show the raw MAC and a shared status
                // string.
                if(temp.getDeviceType() == 10031) {
                    holder.subtitleView.setText(context.getResources().getString(R.string.mac_, CommonUtils.formatMacAddress(temp.getDeviceMac())));
                    // Defaults to 3, so a device without a MAC is shown offline. The mapping is: 1
                    // is online with the online icon, 2 is online with the remote icon, 3 is
                    // offline, and any other value is connecting with the offline icon.
                    int netState = 3;
                    if(temp.getDeviceMac() != null) {
                        netState = BaseApplication.networkUnit.getDeviceNetState(temp.getDeviceMac());
                    }
                    if(netState == 1) {
                        holder.valueView.setText(R.string.state_online);
                        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.online, 0);
                    } else {
                        if(netState == 2) {
                            holder.valueView.setText(R.string.state_online);
                            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.remote, 0);
                        } else {
                            if(netState == 3) {
                                holder.valueView.setText(R.string.state_offline);
                                holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline, 0);
                            } else {
                                holder.valueView.setText(R.string.state_connecting);
                                holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline, 0);
                            }
                        }
                    }
                } else {
                    holder.subtitleView.setText(context.getResources().getString(R.string.mac_, temp.getDeviceMac()));
                    // The status is looked up with no per-device argument, so every row of these
                    // types shows the same state. A missing status yields the given default, which
                    // matches none of the three names and falls through to connecting.
                    String s = BLNetworkParser.getStringParam("status", "");
                    if("LOCAL".equals(s)) {
                        holder.valueView.setText(R.string.state_online);
                        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.online, 0);
                    } else {
                        if("OFFLINE".equals(s)) {
                            holder.valueView.setText(R.string.state_offline);
                            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline, 0);
                        } else {
                            if("REMOTE".equals(s)) {
                                holder.valueView.setText(R.string.state_online);
                                holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.remote, 0);
                            } else {
                                holder.valueView.setText(R.string.state_connecting);
                                holder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline, 0);
                            }
                        }
                    }
                }
            }
            return convertView;
        }
        case 2:{
            TimerListViewHolder holder = new TimerListViewHolder();
            if(convertView == null) {
                Context context = this.context;
                LayoutInflater inf = LayoutInflater.from(context);
                convertView = inf.inflate(R.layout.device_room_list_item_layout, null);
                holder.titleText = ((TextView) convertView.findViewById(R.id.device_room_name_tv));
                holder.listView = ((ListView) convertView.findViewById(R.id.device_room_lv));
                convertView.setTag(holder);
            } else {
                holder = ((TimerListViewHolder) convertView.getTag());
            }
            holder.titleText.setText(((DeviceGroup) this.items.get(position)).roomName);
            ListView listView = holder.listView;
            List devices = ((DeviceGroup) this.items.get(position)).devices;
            // A new MultiItemAdapter of type 0 is built on every bind and given the group's device
            // list and this adapter's context.
            MultiItemAdapter adp = new MultiItemAdapter(0);
            adp.items = devices;
            Context context = this.context;
            adp.context = context;
            listView.setAdapter(adp);
            // Set on every bind, so the listener carries the current outer position rather than
            // the one the recycled row was first created for.
            holder.listView.setOnItemClickListener(new DeviceItemClickListener(this, position));
            // Size the nested list so that all of its rows are shown
            Adapter listAdapter = holder.listView.getAdapter();
            if(listAdapter != null) {
                int totalHeight1 = 0;
                int i = 0;
                while(i < listAdapter.getCount()) {
                    View listItem = listAdapter.getView(i, null, holder.listView);
                    // measure(0, 0) passes MeasureSpec UNSPECIFIED for width and height, so each
                    // row reports its natural height.
                    listItem.measure(0, 0);
                    int i1 = listItem.getMeasuredHeight();
                    totalHeight1 += i1;
                    i++;
                }
                ViewGroup.LayoutParams params = holder.listView.getLayoutParams();
                // The height is the summed row heights plus one pixel per row: three 40 px rows
                // give 120 + 3 = 123 px.
                params.height = listAdapter.getCount() + totalHeight1;
                holder.listView.setLayoutParams(params);
            }
            return convertView;
        }
        default:{
            TitleSubtitleHolder holder = new TitleSubtitleHolder();
            if(convertView == null) {
                Context context = this.context;
                LayoutInflater inf = LayoutInflater.from(context);
                convertView = inf.inflate(R.layout.home_room_item_layout, null);
                holder.primaryText = ((TextView) convertView.findViewById(R.id.home_room_name_tv));
                holder.secondaryText = ((TextView) convertView.findViewById(R.id.home_room_status_tv));
                convertView.setTag(holder);
            } else {
                holder = ((TitleSubtitleHolder) convertView.getTag());
            }
            holder.primaryText.setText(((DeviceCommand) items.get(position)).title);
            // range holds maxValue first and minValue second, and the format string consumes them
            // in that order. With a format of "%s - %s", a max of 30 and a min of 16 give "30 -
            // 16".
            Object[] range = new Object[2];
            range[0] = ((DeviceCommand) this.items.get(position)).maxValue;
            range[1] = ((DeviceCommand) this.items.get(position)).minValue;
            String s = String.format(((String) extra), range);
            holder.secondaryText.setText(s);
            return convertView;
        }
        }
    }
}
