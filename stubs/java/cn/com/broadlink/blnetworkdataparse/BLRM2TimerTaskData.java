/*
 * Stand-in for the vendor SDK's RM timer task to add (the SDK can't be had here): the time and
 * weekdays of a task and the codes it sends.
 */
package cn.com.broadlink.blnetworkdataparse;

import java.util.ArrayList;

public class BLRM2TimerTaskData extends BLRM2TimerTaskInfo {
    public ArrayList<BLRM2IrdaTask> taskList;
}
