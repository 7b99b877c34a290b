/*
 * Stand-in for the purifier library's timer list (can't be had here): the timers and their count.
 */
package com.mitsubishi.airpurifier.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurifileTimerList implements Serializable {
    public List<PurifileTimer> timerList = new ArrayList<>();
    public int timerNum;
}
