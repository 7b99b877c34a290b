/*
 * View holder for a weekday row: the day label and check icon.
 */
package app.aircon.timer;

import android.widget.ImageView;
import android.widget.TextView;

public final class WeekDayHolder {
    public ImageView checkIcon;
    public TextView dayText;
}
