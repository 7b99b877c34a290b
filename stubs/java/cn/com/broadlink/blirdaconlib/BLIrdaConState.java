/*
 * Stand-in for the vendor SDK's AC state to encode as an infrared code (the SDK can't be had
 * here).
 */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConState {
    public int status;
    public int mode;
    public int temperature;
    public int wind_speed;
    public int hour;
    public int minute;
}
