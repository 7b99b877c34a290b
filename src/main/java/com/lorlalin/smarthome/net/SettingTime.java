/*
 * Write-only holder: each setter stores one clock field, nothing here reads them back, and unset
 * fields stay 0.
 */
package com.lorlalin.smarthome.net;

/**
 * A device clock time as ParseDataUnit.paserSerTime reads it from a reply.
 */
public class SettingTime {
	private int year;
	private int month;
	private int day;
	private int weekday;
	private int hour;
	private int minute;
	private int second;

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
