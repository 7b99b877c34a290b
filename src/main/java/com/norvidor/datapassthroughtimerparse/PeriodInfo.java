/*
 * Serializable bean for one timer entry, so it can be passed in an Intent or written out whole.
 * For serialization to succeed, conditionInfo must be null or itself serializable. cmd can be set
 * from outside but has no getter.
 */
package com.norvidor.datapassthroughtimerparse;

import java.io.Serializable;

/**
 * One weekly timer of a module: start time, weekdays, on/off flag with mode and temperature packed
 * in onOrOff, the conditions to apply and the command bytes built from them.
 */
public class PeriodInfo implements Serializable {

	/**
	 * Kept at 1 so stored forms stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	private int index;
	private int enable;
	private int hour;
	private int minute;
	private int[] week;
	private int onOrOff;
	private byte[] cmd;
	public AirConditioninfo conditionInfo;

	public PeriodInfo() {
		super();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int[] getWeek() {
		return week;
	}

	/**
	 * Stores the caller's array without copying, so later changes to that array show up here.
	 */
	public void setWeek(int[] week) {
		this.week = week;
	}

	public int getOnOrOff() {
		return onOrOff;
	}

	public void setOnOrOff(int onOrOff) {
		this.onOrOff = onOrOff;
	}

	public void setCmd(byte[] cmd) {
		this.cmd = cmd;
	}
}
