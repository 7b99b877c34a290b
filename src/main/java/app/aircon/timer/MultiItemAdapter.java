/*
 * Serves three row types from one list adapter, picked by the mode passed to the constructor. Mode
 * 0 shows device rows from DeviceListAdpter.Device items, mode 1 shows each item's toString with a
 * fixed switch_room hint, and any other mode shows a RoomItem's name and device count. The count
 * and id methods read items the same way in every mode. The constructor does not set context or
 * items, so both must be assigned before the list first asks for a count or a view.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.adapter.DeviceListAdpter;

import java.util.List;

public final class MultiItemAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows and, in the room mode, to resolve strings.
     */
    public Context context;
    public List items;
    public final int mode;

    public MultiItemAdapter(int i)
    {
        super();
        mode = i;
    }

    @Override
    public final int getCount()
    {
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int i)
    {
        switch (mode) {
            case 0:
                return items.get(i);
            case 1:
                return items.get(i);
            default:
                // Only the room mode casts here, so in that mode an element that is not a RoomItem
                // throws ClassCastException as soon as it is fetched.
                return (RoomItem) items.get(i);
        }
    }

    @Override
    public final long getItemId(int i)
    {
        switch (mode) {
            case 0:
                return i;
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        switch (mode) {
            case 0:
            {
                DeviceRowHolder deviceRowHolder = new DeviceRowHolder();
                View view1;
                // A recycled row carries its holder as its tag, so views are looked up only when a
                // fresh row is inflated. This works because every row of one adapter comes from
                // the same layout.
                if (view == null)
                {
                    view1 = LayoutInflater.from(context).inflate(R.layout.device_list_item_layout, null);
                    deviceRowHolder.nameText = (TextView) view1.findViewById(R.id.device_name_tv);
                    deviceRowHolder.macText = (TextView) view1.findViewById(R.id.device_mac_tv);
                    deviceRowHolder.statusText = (TextView) view1.findViewById(R.id.device_status_tv);
                    view1.setTag(deviceRowHolder);
                } else
                {
                    deviceRowHolder = (DeviceRowHolder) view.getTag();
                    view1 = view;
                }
                DeviceListAdpter.Device device = (DeviceListAdpter.Device) items.get(i);
                deviceRowHolder.nameText.setText(device.name);
                deviceRowHolder.macText.setText("mac:" + device.mac);
                deviceRowHolder.statusText.setText(device.status);
                return view1;
            }

            case 1:
            {
                View view2;
                TextViewPair callbackWrapper;
                if (view == null)
                {
                    callbackWrapper = new TextViewPair();
                    view2 = LayoutInflater.from(context).inflate(R.layout.rooms_list_item_layout, null);
                    callbackWrapper.firstView = (TextView) view2.findViewById(R.id.item_name_tv);
                    callbackWrapper.secondView = (TextView) view2.findViewById(R.id.item_tip_tv);
                    view2.setTag(callbackWrapper);
                } else
                {
                    callbackWrapper = (TextViewPair) view.getTag();
                    view2 = view;
                }
                // Elements can be of any type here: only their toString is shown, and the hint
                // line always shows the switch_room string.
                callbackWrapper.firstView.setText(items.get(i).toString());
                callbackWrapper.secondView.setText(R.string.switch_room);
                return view2;
            }

            default:
            {
                Context context = this.context;
                TextViewPair textViewPair;
                View view3;
                if (view == null)
                {
                    textViewPair = new TextViewPair();
                    view3 = LayoutInflater.from(context).inflate(R.layout.rooms_list_item_layout, null);
                    textViewPair.firstView = (TextView) view3.findViewById(R.id.item_name_tv);
                    textViewPair.secondView = (TextView) view3.findViewById(R.id.item_tip_tv);
                    view3.setTag(textViewPair);
                } else
                {
                    textViewPair = (TextViewPair) view.getTag();
                    view3 = view;
                }
                textViewPair.firstView.setText(((RoomItem) items.get(i)).roomInfo.getName());
                List devices = ((RoomItem) items.get(i)).deviceIds;
                int j;
                // A null or empty deviceIds list counts as 0 devices and shows the no_device text.
                if (devices != null && !devices.isEmpty())
                {
                    j = devices.size();
                } else
                {
                    j = 0;
                }
                String s;
                if (j == 0)
                {
                    s = context.getString(R.string.no_device);
                } else
                {
                    String s1 = context.getString(R.string.room_device_sum, "" + j);
                    // For more than one device an "s" is appended to the formatted text. For
                    // example, 3 devices gives room_device_sum formatted with "3" followed by "s",
                    // and exactly 1 device leaves the text unchanged.
                    s = j > 1 ? s1 + "s" : s1;
                }
                textViewPair.secondView.setText(s);
                return view3;
            }
        }
    }
}
