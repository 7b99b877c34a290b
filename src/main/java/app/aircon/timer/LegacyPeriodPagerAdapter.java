/*
 * Shows each timer period of a device as one page of a ViewPager and holds the condition data
 * those pages edit. The constructor deep-copies the device's timer list, so every edit here
 * changes the copy, not the list on the FamilyDeviceInfo. instantiateItem reads each PeriodInfo's
 * packed onOrOff word for the start/end hint, mode and temperature. It hands clicks to
 * TimerDeleteListener and TimerItemClickListener, along with the page position and an action code.
 * notifyDataSetChanged arms pendingCount so getItemPosition forces a rebuild of every page.
 * normalizeCondition, getConditionInfo and setConditionInfo move values between a period's
 * conditionInfo and the Mitsubishi parser's AirConditioninfo.
 */
package app.aircon.timer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.datapassthroughtimerparse.ModuleTimerParse;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.MitsubishiDataPasers;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public final class LegacyPeriodPagerAdapter extends PagerAdapter {
    /**
     * Receives the current page count through onIndexSelected each time a page is built.
     */
    public CountListener editor;

    public Activity activity;
    public ArrayList periods;
    public ArrayList cache;
    public LayoutInflater inflater;

    /**
     * Number of getItemPosition calls still due to answer -2; set to the period count by
     * notifyDataSetChanged.
     */
    public int pendingCount;
    /**
     * Applied to the five text views of each page; it stays null unless assigned from outside, in
     * which case setTypeface gets null.
     */
    public Typeface typeface;
    public boolean editable;
    public FamilyDeviceInfo device;
    /**
     * Read only while a page is built, so pages already on screen keep their old delete-button
     * visibility until they are rebuilt.
     */
    public boolean deleteVisible;

    public MitsubishiDataPasers dataParser;

    public ModuleTimerParse parser;

    public LegacyPeriodPagerAdapter(FamilyDeviceInfo device, CountListener editor, Activity activity) {
        this.device = device;
        this.editor = editor;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.periods = deepCopy(device.getTimerList());
        this.cache = new ArrayList();
        this.dataParser = MitsubishiDataPasers.getInstance();
        this.parser = ModuleTimerParse.getInstance();
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    /**
     * Round-trips the list through Java serialization to get a copy that shares no element objects
     * with the source. Every element must therefore be Serializable. If any step throws, the trace
     * is printed and null is returned.
     */
    public static ArrayList deepCopy(ArrayList arraylist){
        ArrayList arraylist1 = null;
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(bytearrayoutputstream);
            objectoutputstream.writeObject(arraylist);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytearrayoutputstream.toByteArray());
            ObjectInputStream objectinputstream = new ObjectInputStream(bytearrayinputstream);
            arraylist1 = (ArrayList)objectinputstream.readObject();
        } catch(Exception exception){
            exception.printStackTrace();
        }
        return arraylist1;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the page view itself, as returned by instantiateItem.
        container.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return periods.size();
    }

    // After a data change, reports -2 once per page so every page gets rebuilt; -1 otherwise.
    @Override
    public final int getItemPosition(Object object) {
        int result = -1;
        if (Integer.valueOf(pendingCount).intValue() > 0) {
            result = -2;
            pendingCount = pendingCount - 1;
        }
        return result;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        TimerItemViewHolder holder = new TimerItemViewHolder();
        // Inflated with no parent; it is added to the container further down.
        View eventLayout = inflater.inflate(R.layout.item_timer_layout, null);
        holder.startTimeLayout = (LinearLayout) eventLayout.findViewById(R.id.start_time_layout);
        holder.startTimeHint = (TextView) eventLayout.findViewById(R.id.start_time_hint);
        holder.startTimeHour = (TextView) eventLayout.findViewById(R.id.start_time_hour);
        holder.startTimeMinute = (TextView) eventLayout.findViewById(R.id.start_time_minute);
        holder.modeText = (TextView) eventLayout.findViewById(R.id.mode_text);
        holder.tempText = (TextView) eventLayout.findViewById(R.id.temp_text);
        holder.timerSwitch = (Button) eventLayout.findViewById(R.id.timer_switch);
        holder.taskLayout = (LinearLayout) eventLayout.findViewById(R.id.task_layout);
        holder.deleteTimerBtn = (ImageButton) eventLayout.findViewById(R.id.delete_timer_btn);
        holder.repeatText = (TextView) eventLayout.findViewById(R.id.repeat_text);
        if (deleteVisible) {
            ((ImageButton) holder.deleteTimerBtn).setVisibility(View.VISIBLE);
        } else {
            ((ImageButton) holder.deleteTimerBtn).setVisibility(View.GONE);
        }

        // Hour and minute are zero-padded to two digits, so 7 shows as "07".
        holder.startTimeHour.setText(String.format("%02d", new Object[]{Integer.valueOf(((PeriodInfo) periods.get(position)).getHour())}));
        holder.startTimeMinute.setText(String.format("%02d", new Object[]{Integer.valueOf(((PeriodInfo) periods.get(position)).getMinute())}));
        // Masking with 0x7fff0000 drops the top bit before the signed shift, so the start flag
        // never leaks into the mode index. For example, onOrOff 0x80020018 gives mode index 2,
        // temperature 24 and the start hint.
        holder.modeText.setText(activity.getString(R.string.mode1) + activity.getResources().getStringArray(R.array.ac_mode_array)[((((PeriodInfo) periods.get(position)).getOnOrOff() & 0x7fff0000) >> 16)]);
        holder.tempText.setText(String.format(activity.getString(R.string.temp) + " %02d℃", new Object[]{Integer.valueOf(((PeriodInfo) periods.get(position)).getOnOrOff() & 65535)}));
        String hint;
        // The top bit clear means an end event, and set means a start event.
        if ((((PeriodInfo) periods.get(position)).getOnOrOff() & 0x80000000) == 0) {
            hint = BaseApplication.appContext.getString(R.string.end);
        } else {
            hint = BaseApplication.appContext.getString(R.string.start);
        }
        holder.startTimeHint.setText(hint);
        // The week bits are folded into an int before the repeat text is built from them.
        holder.repeatText.setText(CommonUtils.getWeekRepeatText(activity, CommonUtils.bitsToInt(((PeriodInfo) periods.get(position)).getWeek())));
        TextView textarr[] = new TextView[5];
        textarr[0] = holder.startTimeHour;
        textarr[1] = holder.startTimeMinute;
        textarr[2] = holder.modeText;
        textarr[3] = holder.tempText;
        textarr[4] = holder.repeatText;
        for (int i = 0; i < textarr.length; i++) {
            TextView t = textarr[i];
            t.setTypeface(typeface);
        }
        // Only an enable value of 1 shows the on switch and a white task background; any other
        // value leaves the inflated background as it is.
        if (((PeriodInfo) periods.get(position)).getEnable() == 1) {
            ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_on);
            holder.taskLayout.setBackgroundColor(Color.WHITE);
        } else {
            ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_of);
        }
        // Called on every page build, so the listener hears the count again each time a page is
        // created or recreated.
        int count = periods.size();
        editor.onIndexSelected(count);
        eventLayout.setTag(holder);
        container.addView(eventLayout);
        ((ImageButton) holder.deleteTimerBtn).setOnClickListener(new TimerDeleteListener(this, this.device, position));
        ((Button) holder.timerSwitch).setOnClickListener(new TimerItemClickListener(this, position, this.device, 0));
        holder.startTimeLayout.setOnClickListener(new TimerItemClickListener(this, position, this.device, 1));
        holder.tempText.setOnClickListener(new TimerItemClickListener(this, position, this.device, 2));
        holder.repeatText.setOnClickListener(new TimerItemClickListener(this, position, this.device, 3));
        holder.modeText.setOnClickListener(new TimerItemClickListener(this, position, this.device, 4));
        holder.startTimeHint.setOnClickListener(new TimerItemClickListener(this, position, this.device, 5));
        return eventLayout;
    }

    @Override
    public final boolean isViewFromObject(View arg1, Object arg2) {
        // A reference comparison is enough, because instantiateItem returns the view itself as the
        // key.
        return arg1 == arg2 ? true : false;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Gives every existing page one -2 answer, so the pager drops them all and builds them
        // again from the current periods.
        pendingCount = periods.size();
        super.notifyDataSetChanged();
    }

    /**
     * Runs only when the period's condition mode is 0, rebuilding the condition from onOrOff. The
     * flag and mode index go through AppUtils.packFlags. The temperature is doubled with bit 0x80
     * added, so 24 becomes 48 | 128 = 176. setConditionInfo then writes the result back, and that
     * also overwrites windSpeed.
     */
    public static void normalizeCondition(LegacyPeriodPagerAdapter widget, int position){
        AirConditioninfo info = widget.getConditionInfo(position);
        if(info.airConditionMode == 0){
            info = new AirConditioninfo();
            boolean flag;
            int i;
            int j;
            // onOrOff holds the start flag in the top bit, the mode in bits 16-30 and the temperature in the low 16 bits
            if((((PeriodInfo) widget.periods.get(position)).getOnOrOff() & 0x80000000) == 0){
                flag = false;
            } else {
                flag = true;
            }
            i = (((PeriodInfo) widget.periods.get(position)).getOnOrOff() & 0x7fff0000) >> 16;
            j = ((PeriodInfo) widget.periods.get(position)).getOnOrOff() & 65535;
            info.airConditionMode = AppUtils.packFlags(flag ? 1 : 0, i);
            info.tempeture = j * 2 | 0x00000080;
            widget.setConditionInfo(position, info);
        }
    }

    /**
     * Copies mode, temperature and wind speed into a new AirConditioninfo of the Mitsubishi parser
     * type. Changing the returned object does nothing to the period until it is passed to
     * setConditionInfo.
     */
    public final AirConditioninfo getConditionInfo(int position) {
        com.norvidor.datapassthroughtimerparse.AirConditioninfo info = null;
        if(position > periods.size()){
            info = ((PeriodInfo) periods.get(periods.size())).conditionInfo;
        } else {
            info = ((PeriodInfo) periods.get(position)).conditionInfo;
        }
        AirConditioninfo info1= new AirConditioninfo();
        info1.airConditionMode = info.airConditionMode;
        info1.tempeture = info.tempeture;
        info1.windSpeed = info.windSpeed;
        return info1;
    }

    /**
     * Writes mode and temperature into the period's conditionInfo in place. windSpeed always gets
     * the constant below, whatever info holds.
     */
    public final void setConditionInfo(int position, AirConditioninfo info) {
        int i = 0x89;
        ((PeriodInfo) periods.get(position)).conditionInfo.airConditionMode = info.airConditionMode;
        ((PeriodInfo) periods.get(position)).conditionInfo.tempeture = info.tempeture;
        ((PeriodInfo) periods.get(position)).conditionInfo.windSpeed = i;
    }
}
