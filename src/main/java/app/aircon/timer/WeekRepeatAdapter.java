/*
 * Lists the week day names and shows a check icon on each selected day. The selection comes from
 * one of two sources: the repeatDays string when it is non-empty, otherwise the selectedMask bits.
 * inflater, weekDays and the selection fields have no constructor and must be set before use.
 */
package app.aircon.timer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class WeekRepeatAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String[] weekDays;
    public String repeatDays;
    public int selectedMask;

    @Override
    public final int getCount() {
        return this.weekDays.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.weekDays[position];
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WeekDayHolder day;
        if (convertView == null) {
            day = new WeekDayHolder();
            convertView = this.inflater.inflate(R.layout.item_repeat_layout, null);
            day.dayText = convertView.findViewById(R.id.week_num);
            day.checkIcon = convertView.findViewById(R.id.select_img);
            convertView.setTag(day);
        } else {
            day = (WeekDayHolder) convertView.getTag();
        }
        day.dayText.setText(this.weekDays[position]);
        // Without a day list, the bit mask decides which days are checked
        if (TextUtils.isEmpty(this.repeatDays)) {
            // Bit n of the mask stands for the day at position n. For example, a mask of 5 (binary
            // 101) checks positions 0 and 2.
            if (((1 << position) & this.selectedMask) == 0) {
                day.checkIcon.setVisibility(View.GONE);
            } else {
                day.checkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            List<Integer> repeat = new ArrayList<>();
            // The value "*" skips parsing, so the list stays empty and no day is checked. Any
            // other value is split into integer positions by CommonUtils.splitToIntList.
            if (!this.repeatDays.equals("*")) {
                repeat = CommonUtils.splitToIntList(this.repeatDays);
            }
            // Positions are matched as zero-based list indexes, the same as the mask bits.
            if (repeat.contains(Integer.valueOf(position))) {
                day.checkIcon.setVisibility(View.VISIBLE);
            } else {
                day.checkIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
