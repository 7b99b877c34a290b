/*
 * Request body pairing an int act value and a did string with a list of TimerListInfo timers; the
 * list starts empty and getTimerlist hands out the stored list itself, so callers can add to it
 * directly.
 */
package com.lorlalin.smarthome.data;

import java.util.ArrayList;
import java.util.List;

public class PeriodUpdateInfo {
    private int act;
    private String did;

    /**
     * 定时任务
     */
    private List<TimerListInfo> timerlist = new ArrayList<>();

    public int getAct() {
        return this.act;
    }

    public String getDid() {
        return this.did;
    }

    public List<TimerListInfo> getTimerlist() {
        return this.timerlist;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setTimerlist(List<TimerListInfo> timerlist) {
        this.timerlist = timerlist;
    }
}
