/*
 * Caches the name, MAC and status views of one device row.
 */
package app.aircon.timer;

import android.widget.TextView;

public final class DeviceRowHolder
{
    public TextView macText;
    public TextView nameText;
    public TextView statusText;

    public DeviceRowHolder()
    {
    }
}
