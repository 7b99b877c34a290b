/*
 * Holds one room's devices for the device list, and whether the group is shared.
 */
package app.aircon.timer;

import java.util.List;

public final class DeviceGroup
{
    public String roomName;
    public List devices;
    public boolean shared = false;
}
