/*
 * Serves one of two lists, depending on which constructor was used: non-null names means gallery
 * mode, null means timer mode, and every method branches on that. In timer mode the items are read
 * live from the activity's timerTasks, so count and rows follow that list at each refresh. In
 * gallery mode the names array is fixed, and the page index is read from the activity each time a
 * cell is drawn.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.GalleryActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;

import app.model.GalleryNames;

import java.nio.charset.StandardCharsets;

/**
 * A list of one of two kinds: the rows of the RM timer list (each timer's name, its time and the
 * weekdays it repeats on; the empty list's placeholder, at 30:62, shows its name only), or the
 * cells of the icon gallery (each icon name, with the icon of the gallery page shown when there is
 * one).
 */
public final class MultiModeAdapter extends BaseAdapter {
    public final Activity activity;
    public final String[] names;

    public MultiModeAdapter(RmTimerListActivity activity) {
        this.activity = activity;
        this.names = null;
    }

    public MultiModeAdapter(GalleryActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The timer list is read on every call, so its changes show after notifyDataSetChanged.
        return names != null ? names.length : ((RmTimerListActivity) activity).timerTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return names != null ? names[position] : ((RmTimerListActivity) activity).timerTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (names != null) {
            // A recycled view is reused only if it is a TextView; otherwise a new cell is created.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            cell.setText(names[position]);
            // For pageIndex 2 and the name tv, the key is gallery2_tv. A resource id of 0 sets no
            // top drawable.
            int icon = GalleryNames.getResourceId(String.format("gallery%d_%s",
                    ((GalleryActivity) activity).pageIndex, names[position]));
            cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            return cell;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BLRM2TimerTaskInfo task = (BLRM2TimerTaskInfo) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(task.name == null ? "" : new String(task.name, StandardCharsets.UTF_8));
        StringBuilder when = new StringBuilder();
        // An out-of-range hour or minute, as in the placeholder, leaves the second line empty.
        if (task.hour < 24 && task.minute < 60) {
            // For example, hour 7 and minute 5 give 07:05.
            when.append(String.format("%02d:%02d", task.hour, task.minute));
            String[] days = activity.getResources().getStringArray(R.array.week_array);
            // weeks[i] pairs with week_array[i], and the loop stops at the shorter of the two.
            // Each nonzero entry appends that day's trimmed name after the time.
            for (int i = 0; task.weeks != null && i < task.weeks.length && i < days.length; i++) {
                if (task.weeks[i] != 0) {
                    when.append(' ').append(days[i].trim());
                }
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(when);
        return convertView;
    }
}
