/*
 * Stand-in for the vendor SDK's RM timer list (the SDK can't be had here).
 */
package cn.com.broadlink.blnetworkdataparse;

import java.util.ArrayList;

public class BLRM2TimerConfig {
    public ArrayList<BLRM2TimerTaskInfo> timerList = new ArrayList<>();
}
