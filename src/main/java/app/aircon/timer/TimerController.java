/*
 * Backs a ViewPager with one page per timer task of a device. The tasks come from
 * CacheHolder.cache, keyed by the device's did. The constructor runs the cached TimerTaskData list
 * through parsePeriods once. That fills a PeriodInfoWrap per task with the enable flag, week days,
 * hour and minute, plus a decoded UIAcInfo for one device type. Later cache changes do not reach
 * periods. instantiateItem renders a page from the wrap and its UIAcInfo, pushes the page count to
 * the pager's indicator, and attaches click listeners that carry the page position.
 * notifyDataSetChanged and getItemPosition share pendingCount so that a data change rebuilds every
 * page.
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

import app.aircon.codec.AcCommandEncoder;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public final class TimerController extends PagerAdapter {
    public Activity activity;
    public List periods;
    public ArrayList cache;
    public FamilyDeviceInfo device;
    public LayoutInflater inflater;
    /**
     * Its owner.pageIndicator is given the page count on every page build.
     */
    public CountListener pager;
    public boolean deleteVisible;
    /**
     * Count of forced rebuild answers still owed by getItemPosition.
     */
    public int pendingCount;
    public Typeface typeface;
    public TimerQueryListener taskHelper;
    public boolean editable;

    public TimerController(FamilyDeviceInfo device, CountListener pager, Activity activity) {
        this.device = device;
        this.pager = pager;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.cache = new ArrayList();
        // A device with no cache entry gets an empty list and so zero pages.
        List cached = (List) CacheHolder.cache.get(device.getDid());
        this.periods = cached == null ? new ArrayList() : parsePeriods(cached);
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    public void setTaskHelper(TimerQueryListener taskHelper) {
        this.taskHelper = taskHelper;
    }

    /**
     * Reads the cache directly rather than periods, so it reflects the cache as it is now and
     * returns 0 when the did has no entry.
     */
    public static int getCachedTaskCount(TimerController controller, FamilyDeviceInfo info) {
        List list = (List) CacheHolder.cache.get(info.getDid());
        return list == null ? 0 : list.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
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

        // info and uiAc come from the same wrap; uiAc is set only by the type-specific branch in
        // parsePeriods.
        PeriodInfoWrap info = (PeriodInfoWrap) periods.get(position);
        UIAcInfo uiAc = ((PeriodInfoWrap) periods.get(position)).uiAcInfo;
        holder.startTimeHour.setText(String.format("%02d", new Object[] { info.getHour() }));
        holder.startTimeMinute.setText(String.format("%02d", new Object[] { info.getMinute() }));
        String modeLabel = activity.getString(R.string.mode1);
        String[] modeNames = activity.getResources().getStringArray(R.array.ac_mode_array);
        // Defaults to the first name, so any mode the switch does not list shows as modeNames[0].
        String modeName = modeNames[0];
        // Maps auto, dehumi, cold, fan and heat to array indices 0 to 4, so ac_mode_array must
        // keep that order.
        switch (uiAc.mode) {
            case auto:
                modeName = modeNames[0];
                break;
            case dehumi:
                modeName = modeNames[1];
                break;
            case cold:
                modeName = modeNames[2];
                break;
            case fan:
                modeName = modeNames[3];
                break;
            case heat:
                modeName = modeNames[4];
                break;
            default:
                break;
        }
        holder.modeText.setText(modeLabel + modeName);
        // A temperature of 26 renders as the temp label followed by " 26℃".
        holder.tempText.setText(String.format(activity.getString(R.string.temp) + " %02d℃", new Object[] { Integer.valueOf(uiAc.temp) }));
        String hint;
        // Power off labels the task as an end event, and power on as a start event.
        if (!uiAc.power) {
            hint = BaseApplication.appContext.getString(R.string.end);
        } else {
            hint = BaseApplication.appContext.getString(R.string.start);
        }
        holder.startTimeHint.setText(hint);
        holder.repeatText.setText(CommonUtils.getWeekRepeatText(activity, CommonUtils.bitsToInt(info.getWeek())));
        // Fan mode has no temperature shown, so the temperature view is hidden for it.
        if (UIAcInfo.Mode.fan == uiAc.mode) {
            holder.tempText.setVisibility(View.GONE);
        } else {
            holder.tempText.setVisibility(View.VISIBLE);
        }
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
        // Only enable 1 shows the on switch and a white background.
        if (((PeriodInfoWrap) periods.get(position)).getEnable() == 1) {
            ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_on);
            holder.taskLayout.setBackgroundColor(Color.WHITE);
        } else {
            ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_of);
        }
        int count = periods.size();
        // Updated on every page build, including rebuilds after notifyDataSetChanged.
        pager.owner.pageIndicator.setCount(count);
        eventLayout.setTag(holder);
        container.addView(eventLayout);
        ((ImageButton)holder.deleteTimerBtn).setOnClickListener(new TimerDeleteClickListener2(this, info, position));
        ((Button) holder.timerSwitch).setOnClickListener(new WeekSelectClickListener(this, position, this.device, info));

        // The temperature, mode and hint views share AcSettingClickListener; the mode and hint
        // handlers are told apart by codes 1 and 2.
        holder.startTimeLayout.setOnClickListener(new TimePickClickListener(this, info, uiAc, position, this.device));
        holder.tempText.setOnClickListener(new AcSettingClickListener(this, uiAc, position, this.device));
        holder.repeatText.setOnClickListener(new WeekSelectClickListener(this, info, position, this.device));
        holder.modeText.setOnClickListener(new AcSettingClickListener(this, position, this.device, uiAc, 1));
        holder.startTimeHint.setOnClickListener(new AcSettingClickListener(this, position, this.device, uiAc, 2));
        return eventLayout;
    }

    @Override
    public final boolean isViewFromObject(View arg1, Object arg2) {
        return (arg1 == arg2 ? true : false);
    }

    @Override
    public final void notifyDataSetChanged() {
        // Arms getItemPosition before super queries each current page, so each one is rebuilt.
        pendingCount = periods.size();
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the input order and builds one wrap per task. A boolean enable becomes 1 or 0, and the
     * weekdays string becomes a week array.
     */
    public final ArrayList parsePeriods(List periodInfos) {
        ArrayList res;
        res = new ArrayList(periodInfos.size());
        for (int i = 0; i < periodInfos.size(); i++) {
            PeriodInfoWrap info = new PeriodInfoWrap();
            TimerTask.TimerTaskData timerTaskData = (TimerTask.TimerTaskData) periodInfos.get(i);
            info.timerTask = timerTaskData;
            info.setEnable(timerTaskData.enable ? 1 : 0);
            info.setWeek(TimerTask.getWeekArrayFromStr(timerTaskData.timer.weekdays));
            // Date.getHours and getMinutes read the time in the default time zone.
            Date date = timerTaskData.timer.getDate();
            info.setHour(date.getHours());
            info.setMinute(date.getMinutes());
            // Only devices of type 44957 get a UIAcInfo, decoded from the task's control command.
            // Other types leave uiAcInfo as PeriodInfoWrap initialises it.
            if (device.getType() == 44957) {
                AcCommandEncoder cmdEncoder = AcCommandEncoder.getInstance();
                UIAcInfo uiAcInfo = cmdEncoder.decodeStatus(timerTaskData.getControlCmd());
                info.uiAcInfo = uiAcInfo;
            }
            res.add(info);
        }
        return res;
    }
}
