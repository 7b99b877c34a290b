/*
 * One class serves two layouts, so a holder filled from one layout leaves the other's fields null;
 * code reading a field must know which layout filled it.
 */
package app.aircon.timer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one timer page: the air conditioner and heater pages (item_timer_layout) and the
 * purifier pages (item_purifier_timer) each fill the fields of their layout.
 */
public final class TimerItemViewHolder {
    public LinearLayout startTimeLayout;
    public TextView startTimeHint;
    public TextView startTimeHour;
    public TextView startTimeMinute;
    public TextView modeText;
    public TextView tempText;
    /**
     * Switches and delete controls are typed as plain View, so any view class in the layout fits.
     */
    public View timerSwitch;
    public LinearLayout taskLayout;
    public View deleteTimerBtn;
    public TextView repeatText;

    public TextView onHourText;
    public TextView onMinuteText;
    public TextView offHourText;
    public TextView offMinuteText;
    public View enableSwitch;
    public View deleteButton;
    public LinearLayout onLayout;
    public View offLayout;
}
