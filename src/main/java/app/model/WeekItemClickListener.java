/*
 * Each row click toggles one weekday in the adapter's shared repeatDays string and redraws the
 * list. The row position is the day number. The string is rebuilt from a sorted list. onItemClick
 * does not look at kind.
 */
package app.model;

import android.view.View;
import android.widget.AdapterView;

import app.aircon.timer.WeekRepeatAdapter;
import com.lorlalin.smarthome.common.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A row of a weekday list; kind 1 turns the day on or off in the adapter's repeat days ("0,1,2",
 * "*" for none), kept in day order, and redraws the check marks.
 */
public final class WeekItemClickListener implements AdapterView.OnItemClickListener {
    public final WeekRepeatAdapter adapter;
    public final int kind;

    public WeekItemClickListener(WeekRepeatAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String days = adapter.repeatDays;
        // Null, empty and "*" all mean no days.
        ArrayList<Integer> list = days == null || days.isEmpty() || days.equals("*")
                ? new ArrayList<>() : CommonUtils.splitToIntList(days);
        // This is remove(Object) rather than remove(int), so it deletes the day value and not the
        // element at that index. A day already present is removed; otherwise it is added.
        if (!list.remove(Integer.valueOf(position))) {
            list.add(position);
        }
        Collections.sort(list);
        StringBuilder text = new StringBuilder();
        for (Integer day : list) {
            text.append(text.length() == 0 ? "" : ",").append(day);
        }
        // For example, "0,2" with a click on row 1 gives "0,1,2". Clicking the only day left gives
        // "*".
        adapter.repeatDays = list.isEmpty() ? "*" : text.toString();
        adapter.notifyDataSetChanged();
    }
}
