/*
 * Handles taps on the controls of one timer page in an AirTimerPagerAdapter and chooses its action
 * by kind. Kind 0 marks a saved timer as edited, 1 opens an hour and minute picker for the start
 * time, 2 opens a temperature picker, 3 opens a bottom sheet of weekdays for repeat, and any other
 * kind opens a mode picker built from the heater mode list. Each branch does nothing unless the
 * adapter is in edit mode. Picker answers come back through DispatchCallback instances that carry
 * this listener and a result code, and kind 3 passes the weekday choice to a ButtonClickHandler.
 */
package app.aircon.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import app.core.ServiceLocator;
import app.dialog.DialogUtils;
import app.model.ButtonClickHandler;
import app.model.DialogCloseListener;
import app.model.WeekItemClickListener;

public final class HeaterTimerActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value above 3 takes the mode picker branch.
     */
    public final int kind;
    public final AirTimerPagerAdapter adapter;
    /**
     * Page index. It is used to read the adapter's timerList and is compared against the device's
     * saved timer count.
     */
    public final int position;
    public final FamilyDeviceInfo device;

    public HeaterTimerActionListener(AirTimerPagerAdapter airTimerPagerAdapter, int i, FamilyDeviceInfo familyDeviceInfo, int i2) {
        this.kind = i2;
        this.adapter = airTimerPagerAdapter;
        this.position = i;
        this.device = familyDeviceInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AirTimerPagerAdapter airTimerPagerAdapter = this.adapter;
                int i = this.position;
                if (airTimerPagerAdapter.editMode) {
                    FamilyDeviceInfo familyDeviceInfo = this.device;
                    int size2 = familyDeviceInfo.getTimerInfolist().size();
                    familyDeviceInfo.getTimerInfolist().size();
                    // An index is recorded only when it falls inside the device's saved list, and
                    // only once. With 3 saved timers, positions 0 to 2 can be added, while
                    // position 3 is ignored.
                    if (i < size2 && !airTimerPagerAdapter.cachedList.contains(Integer.valueOf(i))) {
                        // Flags the adapter as having pending edits.
                        airTimerPagerAdapter.dirty = true;
                        airTimerPagerAdapter.cachedList.add(Integer.valueOf(i));
                    }
                    JSON.toJSONString(airTimerPagerAdapter.cachedList);
                    // The follow-up runnable is posted to the UI thread whether or not the index
                    // was newly recorded.
                    airTimerPagerAdapter.activity.runOnUiThread(new androidx.activity.j_2(25, this));
                    return;
                }
                return;
            case 1:
                AirTimerPagerAdapter airTimerPagerAdapter2 = this.adapter;
                if (airTimerPagerAdapter2.editMode) {
                    // Hour and minute are stored as strings and parsed here. A non-numeric value
                    // throws NumberFormatException before any dialog opens.
                    int parseInt = Integer.parseInt(((TimerListInfo) airTimerPagerAdapter2.timerList.get(this.position)).getHour());
                    AirTimerPagerAdapter airTimerPagerAdapter3 = this.adapter;
                    int parseInt2 = Integer.parseInt(((TimerListInfo) airTimerPagerAdapter3.timerList.get(this.position)).getMinute());
                    // The picker opens at the stored hour and minute, and result code 8 routes the
                    // user's choice back through DispatchCallback.
                    DialogUtils.showPickerDialog(airTimerPagerAdapter3.activity, airTimerPagerAdapter3.activity.getString(R.string.start_time), parseInt, parseInt2, 1, 1, new DispatchCallback(8, this));
                    return;
                }
                return;
            case 2:
                AirTimerPagerAdapter airTimerPagerAdapter4 = this.adapter;
                if (airTimerPagerAdapter4.editMode) {
                    // Temperature is also stored as a string and is parsed to an int to set the
                    // picker's starting value.
                    int parseInt3 = Integer.parseInt(((TimerListInfo) airTimerPagerAdapter4.timerList.get(this.position)).getTemp());
                    AirTimerPagerAdapter airTimerPagerAdapter5 = this.adapter;
                    // Opens a picker titled with the temperature condition hint at the parsed
                    // value, with the answer routed back under code 9.
                    DialogUtils.showPickerDialog(airTimerPagerAdapter5.activity, airTimerPagerAdapter5.activity.getString(R.string.temp_hint_condition), parseInt3, -1, 6, 0, new DispatchCallback(9, this));
                    return;
                }
                return;
            case 3:
                AirTimerPagerAdapter airTimerPagerAdapter6 = this.adapter;
                if (airTimerPagerAdapter6.editMode) {
                    String time = ((TimerListInfo) airTimerPagerAdapter6.timerList.get(this.position)).getTime();
                    String days = ((TimerListInfo) this.adapter.timerList.get(this.position)).getDays();
                    AirTimerPagerAdapter airTimerPagerAdapter7 = this.adapter;
                    String string = airTimerPagerAdapter7.activity.getString(R.string.select_repeat);
                    // This ServiceLocator carries this listener and the timer's time string. It is
                    // later handed to the submit button's handler along with the weekday adapter
                    // and the dialog.
                    ServiceLocator serviceLocator = new ServiceLocator(this, time, 5, false);
                    Context activity = airTimerPagerAdapter7.activity;
                    Dialog dialog = new Dialog(activity, R.style.BLTheme_Dialog);
                    LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.repeat_dialog_layout, null);
                    // A very large minimum width makes the sheet layout stretch across the whole
                    // dialog window.
                    linearLayout.setMinimumWidth(10000);
                    ListView listView = (ListView) linearLayout.findViewById(R.id.repeat_list);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.timer_select_title);
                    TextView textView2 = (TextView) linearLayout.findViewById(R.id.timer_select_cancel);
                    TextView textView3 = (TextView) linearLayout.findViewById(R.id.timer_select_submit);
                    WeekRepeatAdapter weekRepeatAdapter = new WeekRepeatAdapter();
                    weekRepeatAdapter.repeatDays = "";
                    weekRepeatAdapter.weekDays = activity.getResources().getStringArray(R.array.week);
                    weekRepeatAdapter.inflater = LayoutInflater.from(activity);
                    // The weekday adapter starts from the timer's stored days string.
                    weekRepeatAdapter.repeatDays = days;
                    listView.setAdapter(weekRepeatAdapter);
                    textView.setText(string);
                    // Row taps go to the weekday adapter, cancel closes the dialog, and submit
                    // passes the ServiceLocator, adapter and dialog to ButtonClickHandler.
                    listView.setOnItemClickListener(new WeekItemClickListener(weekRepeatAdapter, 1));
                    textView2.setOnClickListener(new DialogCloseListener(dialog, 4));
                    textView3.setOnClickListener(new ButtonClickHandler(serviceLocator, weekRepeatAdapter, dialog, 2));
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.x = 0;
                    // Gravity 80 is Gravity.BOTTOM, so the sheet sits at the bottom edge with no
                    // horizontal offset.
                    attributes.gravity = 80;
                    dialog.onWindowAttributesChanged(attributes);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(false);
                    dialog.setContentView(linearLayout);
                    dialog.show();
                    return;
                }
                return;
            default:
                AirTimerPagerAdapter airTimerPagerAdapter9 = this.adapter;
                if (airTimerPagerAdapter9.editMode) {
                    // The current mode is read from this timer's heater view as a numeric string
                    // and parsed to set the picker's starting index.
                    int parseInt4 = Integer.parseInt(AirTimerPagerAdapter.toAirHeaterInfo(this.adapter, this.position).getOperation_mode());
                    AirTimerPagerAdapter airTimerPagerAdapter10 = this.adapter;
                    // Mode names come from the heater mode string array, and result code 10 routes
                    // the chosen mode back.
                    DialogUtils.showPickerDialog(airTimerPagerAdapter10.activity, airTimerPagerAdapter10.activity.getString(R.string.selection_mode), parseInt4, -1, 5, R.array.heater_mode_array, new DispatchCallback(10, this));
                    return;
                }
                return;
        }
    }
}
