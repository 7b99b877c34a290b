/*
 * Stand-in for the vendor SDK's RM timer task as the RM lists it (the SDK can't be had here).
 * weeks holds seven 0/1 flags; name is UTF-8 bytes.
 */
package cn.com.broadlink.blnetworkdataparse;

import java.io.Serializable;

public class BLRM2TimerTaskInfo implements Serializable {
    public int index;
    public int enable;
    public int hour;
    public int minute;
    public int[] weeks;
    public byte[] name;
}
