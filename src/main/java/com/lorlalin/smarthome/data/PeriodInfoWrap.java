/*
 * Holds one timer as edited in the UI (enable flag, hour, minute, a seven-slot week array and the
 * wanted UIAcInfo) next to the TimerTaskData it was loaded from, and reports whether the edit
 * differs from that task. TimerTask.TimerUpdateParam.update reads the same fields to build the
 * upsert request.
 */
package com.lorlalin.smarthome.data;

import java.util.Date;

import app.aircon.codec.AcCommandEncoder;

public class PeriodInfoWrap {

    /**
     * 定时任务状态，1标示启动，0标示未启动
     */
    private int enable;
    private int hour;
    private int minute;
    private int[] week;

    public int getEnable() {
        return this.enable;
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public int[] getWeek() {
        return this.week;
    }


    public UIAcInfo uiAcInfo;

    public TimerTask.TimerTaskData timerTask;

    /**
     * Compares enable, then weekdays, then hour and minute, then the air-conditioner state, and
     * returns true at the first difference; timerTask and its timer must be set. The week array
     * becomes a digit string through getWeekdayFromArray first, so {0,1,0,1,0,0,0} is compared as
     * "13".
     */
    public boolean isChanged(){
        if(this.enable == 1){
            if(this.timerTask.enable == false){
                return true;
            }
        }else{
            if(this.timerTask.enable == true){
                return true;
            }
        }
        if(!this.timerTask.timer.weekdays.equals(TimerTask.getWeekdayFromArray(this.week))){
            return true;
        }
        Date targetDate = this.timerTask.timer.getDate();
        if(this.hour != targetDate.getHours() || this.minute != targetDate.getMinutes()){
            return true;
        }
        // A command that is missing or cannot be decoded leaves realInfo null, which counts as
        // changed.
        byte[] cmd = timerTask.getControlCmd();
        UIAcInfo realInfo = null;
        if(cmd != null){
            realInfo = AcCommandEncoder.getInstance().decodeStatus(cmd);
        }
        if(realInfo == null || !realInfo.isSame(uiAcInfo)){
            return true;
        }
        return false;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }
}
