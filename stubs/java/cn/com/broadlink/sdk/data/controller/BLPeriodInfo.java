/*
 * Stand-in for the vendor SDK's timer period (the SDK can't be had here): time of day, repeat
 * weekdays and the enable flag, as the app's timer code sets and reads them.
 */
package cn.com.broadlink.sdk.data.controller;

import java.util.ArrayList;

public class BLPeriodInfo {
    private boolean enable;
    private int hour;
    private int min;
    private ArrayList<Integer> repeat = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }
}
