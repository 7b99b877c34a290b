/*
 * A single int with a getter and setter; it is 0 when never set.
 */
package com.lorlalin.smarthome.data;

/**
 * A heater timer query: the index of the first timer wanted, sent as {"index":n}.
 */
public class PeriodQueryInfo {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
