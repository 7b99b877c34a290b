/*
 * Plain holder for a command's title and its allowed integer range.
 */
package app.aircon.timer;

public final class DeviceCommand {
    public int maxValue;
    public int minValue;
    public String title;
}
