/*
 * Caches the title, subtitle and value views of one list row.
 */
package app.aircon.timer;

import android.widget.TextView;

public final class TimerRowHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;

    public TimerRowHolder()
    {
    }
}
