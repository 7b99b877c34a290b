/*
 * View holder pairing a timer list view with its title text.
 */
package app.aircon.timer;

import android.widget.ListView;
import android.widget.TextView;

public final class TimerListViewHolder {
    public ListView listView;
    public TextView titleText;
}
