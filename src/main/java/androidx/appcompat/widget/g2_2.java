/*
 * Adapter over arrays kept on its activity. Kind 1 lists the weekday names with a check drawn from
 * the week flags, and kind 2 lists each remote kind's icon and name.
 */
package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.A1SelectWeeksActivity;
import com.lorlalin.smarthome.activity.AddRMTempActivity;

/**
 * Kind 1: the weekdays of a timer, each checked when its flag is set. Kind 2: the remote kinds a
 * remote can be added from, each with its icon and name.
 */
public final class g2_2 extends BaseAdapter {
    public final Object activity;
    public final int kind;

    public g2_2(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // Kind 2 counts icons but reads names by the same position, so the name array must be at
        // least as long as the icon array.
        return kind == 1 ? ((A1SelectWeeksActivity) activity).weekNames.length : ((AddRMTempActivity) activity).deviceIcons.length;
    }

    @Override
    public Object getItem(int position) {
        return kind == 1 ? ((A1SelectWeeksActivity) activity).weekNames[position] : ((AddRMTempActivity) activity).tempNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kind == 1) {
            A1SelectWeeksActivity act = (A1SelectWeeksActivity) activity;
            // Recycled rows are reused, and new rows are inflated without attaching them to the
            // parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(act).inflate(R.layout.item_repeat_layout, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.week_num)).setText(act.weekNames[position]);
            // A nonzero flag shows the check. Otherwise the check is hidden with GONE, so a reused
            // row never keeps an old check.
            convertView.findViewById(R.id.select_img).setVisibility(act.weekFlags[position] != 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
        AddRMTempActivity act = (AddRMTempActivity) activity;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.bl_grid_alert_item_layout, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(act.deviceIcons[position]);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(act.tempNames[position]);
        return convertView;
    }
}
