/*
 * Query response whose payload lists TimerTaskData entries; sort reorders that list in place by
 * the create_time stored in each entry's extern JSON, the value TimerTask.TimerUpdateParam.update
 * writes.
 */
package com.lorlalin.smarthome.data;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;

import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TimerTaskQueryResult extends BLBaseResult {

    public Payload payload;

    /**
     * Sorts ascending by create_time. An entry with empty extern or without the key counts as 0,
     * so it sorts before stamped entries. If the first entry's extern cannot be parsed, both
     * values stay 0 and the pair compares equal.
     */
    public void sort(){
        if(this.payload != null && this.payload.timerlist != null){
            this.payload.timerlist.sort(new Comparator<TimerTask.TimerTaskData>() {
                @Override
                public int compare(TimerTask.TimerTaskData o1, TimerTask.TimerTaskData o2) {
                    long expTime1 = 0;
                    long expTime2 = 0;
                    try {
                        if(!TextUtils.isEmpty(o1.extern)){
                            JSONObject externJson = new JSONObject(o1.extern);
                            expTime1 = externJson.optLong("create_time");
                        }
                        if(!TextUtils.isEmpty(o2.extern)){
                            JSONObject externJson = new JSONObject(o2.extern);
                            expTime2 = externJson.optLong("create_time");
                        }
                    }catch (Exception e){}
                    return Long.compare(expTime1, expTime2);
                }
            });
        }
    }

    public static class Payload {
        public List<TimerTask.TimerTaskData> timerlist;
    }
}
