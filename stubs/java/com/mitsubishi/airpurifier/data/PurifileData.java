/*
 * Stand-in for the purifier library's state class (can't be had here): the fields the app reads
 * and sets. Serializable because ManageDevice, which is, holds one.
 */
package com.mitsubishi.airpurifier.data;

import java.io.Serializable;

public class PurifileData implements Serializable {
    public int switchCode;
    public int anion;
    public int childLock;
    public int purifileTime;
    public int mode;
    public int windSpeed;
    public int airQuality;
    public int smell;
    public int pm;
}
