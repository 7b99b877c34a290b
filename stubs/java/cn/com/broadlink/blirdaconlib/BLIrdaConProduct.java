/*
 * Stand-in for the vendor SDK's description of a cloud AC code set (the SDK can't be had here):
 * its name, the modes, power states and wind speeds it offers, and its temperature range.
 */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConProduct {
    public String name;
    public int mode_count;
    public int[] mode;
    public int status_count;
    public int[] status;
    public int windspeed_count;
    public int[] windspeed;
    public int windirect_count;
    public int min_temperature;
    public int max_temperature;
}
