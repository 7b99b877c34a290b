/*
 * Carries a did string, index, total and ver integers and a list of TimerListInfo timers, through
 * plain getters and setters with no checks or derived values.
 */
package com.lorlalin.smarthome.data;

import java.util.ArrayList;
import java.util.List;

public class PeriodTaskInfo {
    private String did;
    private int index;
    private int total;
    private int ver;

    /**
     * 定时任务
     */
    private List<TimerListInfo> timerlist = new ArrayList<>();

    public String getDid() {
        return this.did;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the stored list itself, not a copy; it starts empty, so it is non-null until
     * setTimerlist stores something else.
     */
    public List<TimerListInfo> getTimerlist() {
        return this.timerlist;
    }

    public int getTotal() {
        return this.total;
    }

    public int getVer() {
        return this.ver;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimerlist(List<TimerListInfo> timerlist) {
        this.timerlist = timerlist;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
