/*
 * Serializable container for three lists: timer and delay entries (both TimerInfo) and period
 * entries (PeriodInfo). It is the return type of ModuleTimerParse.parseAllTimerList.
 */
package com.norvidor.datapassthroughtimerparse;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTimerListResult implements Serializable {

	private static final long serialVersionUID = 1756621651498465931L;
	private ArrayList<TimerInfo> timerList;
	private ArrayList<TimerInfo> delayList;
	private ArrayList<PeriodInfo> periodList;
	
	/**
	 * All three lists start empty, so a getter returns null only after its setter was given null.
	 */
	public AllTimerListResult() {
		super();
		timerList = new ArrayList<TimerInfo>();
		delayList = new ArrayList<TimerInfo>();
		periodList = new ArrayList<PeriodInfo>();
	}
	/**
	 * Getters return the stored list itself, so a caller's edits change this result.
	 */
	public ArrayList<TimerInfo> getDelayList() {
		return delayList;
	}
	public ArrayList<PeriodInfo> getPeriodList() {
		return periodList;
	}
	public ArrayList<TimerInfo> getTimerList() {
		return timerList;
	}
	public void setDelayList(ArrayList<TimerInfo> delayList) {
		this.delayList = delayList;
	}
	public void setPeriodList(ArrayList<PeriodInfo> periodList) {
		this.periodList = periodList;
	}
	public void setTimerList(ArrayList<TimerInfo> timerList) {
		this.timerList = timerList;
	}
	
}
