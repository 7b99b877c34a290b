/*
 * Stand-in for the purifier library's timer entry (can't be had here): enabled flag, on and off
 * time in minutes of the day, weekdays as a bit mask (bit i = day i).
 */
package com.mitsubishi.airpurifier.data;

import java.io.Serializable;

public class PurifileTimer implements Serializable {
    public int enable;
    public int startTime;
    public int offTime;
    public int weekNum;
}
