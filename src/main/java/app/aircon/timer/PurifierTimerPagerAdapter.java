/*
 * ViewPager adapter that shows one page for each air purifier timer of a device, with on and off
 * times, repeat days, an enable switch and a delete button. Pages read directly from the device's
 * purifileTimerList, so the page count and contents follow that list. Taps on a page go to
 * TimerActionListener with the page index and an action code, and the enable switch goes to
 * PurifierTimerToggleListener. Pages are rebuilt through notifyDataSetChanged and getItemPosition,
 * which share the cachedCount countdown.
 */
package app.aircon.timer;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitsubishi.airpurifier.data.PurifileTimer;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.AirPurifierData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class PurifierTimerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public Activity activity;
    public int cachedCount;
    /**
     * Set by the toggle listener whenever a timer's enable flag is flipped.
     */
    public boolean changed;
    /**
     * Read as each page is built to show or hide the delete button, and checked by the toggle
     * listener before it changes anything.
     */
    public boolean editable;
    public FamilyDeviceInfo device;
    public LayoutInflater inflater;
    public IndexCallback listener;
    /**
     * Timer count taken at construction and not updated afterwards. getCount reads the list
     * itself.
     */
    public int pageSize;
    /**
     * Applied to the five time and repeat labels on every page. It is null unless assigned
     * elsewhere.
     */
    public Typeface typeface;

    public PurifierTimerPagerAdapter(FamilyDeviceInfo device, DispatchCallback listener, Activity activity) {
        this.device = device;
        this.listener = listener;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.pageSize = device.purifileTimerList.timerList.size();
    }

    @Override // u1.a_2
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Each page's key object is its inflated root view, so the object is removed directly.
        viewGroup.removeView((View) obj);
    }

    @Override // u1.a_2
    public final int getCount() {
        return this.device.purifileTimerList.timerList.size();
    }

    // After a data change, every existing page is reported as changed once so it gets rebuilt
    @Override // u1.a_2
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, which makes the pager destroy and recreate the page, and -1 is
        // POSITION_UNCHANGED. With 3 timers, the first 3 calls after a notify return -2 and later
        // calls return -1.
        int i = this.cachedCount;
        if (i > 0) {
            this.cachedCount = i - 1;
            return -2;
        }
        return -1;
    }

    @Override // u1.a_2
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        TimerItemViewHolder timerItemViewHolder = new TimerItemViewHolder();
        // Inflated without a parent so it can be added to the pager below.
        View inflate = this.inflater.inflate(R.layout.item_purifier_timer, null);
        timerItemViewHolder.onHourText = (TextView) inflate.findViewById(R.id.ip_on_hour);
        timerItemViewHolder.onMinuteText = (TextView) inflate.findViewById(R.id.ip_on_min);
        timerItemViewHolder.offHourText = (TextView) inflate.findViewById(R.id.ip_off_hour);
        timerItemViewHolder.offMinuteText = (TextView) inflate.findViewById(R.id.ip_off_min);
        timerItemViewHolder.repeatText = (TextView) inflate.findViewById(R.id.ip_repeat);
        timerItemViewHolder.enableSwitch = (ImageView) inflate.findViewById(R.id.ip_timer_enable);
        timerItemViewHolder.deleteButton = (ImageView) inflate.findViewById(R.id.ip_delete);
        timerItemViewHolder.taskLayout = (LinearLayout) inflate.findViewById(R.id.ip_task_layout);
        timerItemViewHolder.onLayout = (LinearLayout) inflate.findViewById(R.id.on_layout);
        timerItemViewHolder.offLayout = (LinearLayout) inflate.findViewById(R.id.off_layout);
        // Delete buttons appear only when editable. Otherwise they are hidden with GONE, so they
        // take no space.
        if (this.editable) {
            ((ImageView) timerItemViewHolder.deleteButton).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) timerItemViewHolder.deleteButton).setVisibility(View.GONE);
        }
        TextView[] textViewArr = {timerItemViewHolder.onHourText, timerItemViewHolder.onMinuteText, timerItemViewHolder.offHourText, timerItemViewHolder.offMinuteText, timerItemViewHolder.repeatText};
        for (int i2 = 0; i2 < 5; i2++) {
            textViewArr[i2].setTypeface(this.typeface);
        }
        if (this.device != null) {
            PurifileTimer purifileTimer = this.device.purifileTimerList.timerList.get(i);
            // An enable value of 1 means on, and any other value shows the off switch. Only
            // enabled timers get a white task background, which is color -1.
            if (purifileTimer.enable == 1) {
                ((ImageView) timerItemViewHolder.enableSwitch).setImageResource(R.drawable.repeat_switch_on);
                timerItemViewHolder.taskLayout.setBackgroundColor(-1);
            } else {
                ((ImageView) timerItemViewHolder.enableSwitch).setImageResource(R.drawable.repeat_switch_of);
            }
            // Start and off times are split into hour and minute text by the AirPurifierData
            // helpers.
            timerItemViewHolder.onHourText.setText(AirPurifierData.toHour(purifileTimer.startTime));
            timerItemViewHolder.onMinuteText.setText(AirPurifierData.toMin(purifileTimer.startTime));
            timerItemViewHolder.offHourText.setText(AirPurifierData.toHour(purifileTimer.offTime));
            timerItemViewHolder.offMinuteText.setText(AirPurifierData.toMin(purifileTimer.offTime));
            timerItemViewHolder.repeatText.setText(AirPurifierData.formatWeek(this.activity, purifileTimer.weekNum));
        }
        // The holder is stored as the view's tag.
        inflate.setTag(timerItemViewHolder);
        viewGroup.addView(inflate);
        ((ImageView) timerItemViewHolder.deleteButton).setOnClickListener(new TimerActionListener(this, i, 0));
        timerItemViewHolder.onLayout.setOnClickListener(new TimerActionListener(this, i, 1));
        ((LinearLayout) timerItemViewHolder.offLayout).setOnClickListener(new TimerActionListener(this, i, 2));
        timerItemViewHolder.repeatText.setOnClickListener(new TimerActionListener(this, i, 3));
        ((ImageView) timerItemViewHolder.enableSwitch).setOnClickListener(new PurifierTimerToggleListener(this, i));
        return inflate;
    }

    @Override // u1.a_2
    public final boolean isViewFromObject(View view, Object obj) {
        // This matches because instantiateItem returns the page view itself as its key object.
        return view == obj;
    }

    @Override // u1.a_2
    public final void notifyDataSetChanged() {
        // Records the page count before notifying, so the getItemPosition calls that it makes
        // report each page as changed.
        this.cachedCount = getCount();
        super.notifyDataSetChanged();
    }
}
