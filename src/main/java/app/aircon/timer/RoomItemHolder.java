package app.aircon.timer;

import android.widget.TextView;

/**
 * Holds a room device row's name and status views.
 */
public final class RoomItemHolder {
    public TextView nameText;
    public TextView statusText;
}
