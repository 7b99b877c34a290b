/*
 * Holds the label and icon views of a single timer list row.
 */
package app.aircon.timer;

import android.widget.ImageView;
import android.widget.TextView;

public final class TimerItemViews {
    public TextView label;
    public ImageView icon;
}
