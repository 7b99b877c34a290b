/*
 * Serializable timer entry with an id, an enable flag, a type string (TYPE_COMM or TYPE_PERIOD),
 * an underscore-separated time string and a BLStdData command. Hour, minute and days are cut from
 * time rather than stored separately, and mode, power and temperature are read by name from cmd
 * through CmdDataUtil.
 */
package com.lorlalin.smarthome.data;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.lorlalin.smarthome.common.CmdDataUtil;

import java.io.Serializable;

public class TimerListInfo implements Serializable {

    public static final String TYPE_COMM = "comm";
    public static final String TYPE_PERIOD = "period";

    /**
     * 字段id
     */
    private int id;
    /**
     * 是否启用
     */
    private int en;
    /**
     * 定时任务类型：comm
     */
    private String type;
    /**
     * 定时器时间
     */
    private String time;
    private BLStdData cmd;

    public BLStdData getCmd() {
        return this.cmd;
    }

    /**
     * time needs at least six underscore-separated fields. The sixth is returned as days, the
     * third as hour and the second as minute, all unparsed, so "a_b_c_d_e_f" gives minute b, hour
     * c and days f.
     */
    public String getDays(){
        return time.split("_")[5];
    }

    public int getEn() {
        return this.en;
    }

    public String getHour(){
        return time.split("_")[2];
    }

    public int getId() {
        return this.id;
    }

    public String getMinute(){
        return time.split("_")[1];
    }

    public String getMode(){
        // toString is called on whatever CmdDataUtil returns for the Operation_mode parameter;
        // getPwr and getTemp below follow the same pattern for pwr and ewh_temp.
        return CmdDataUtil.getParamValue(cmd, "Operation_mode").toString();
    }

    public String getPwr(){
        return CmdDataUtil.getParamValue(cmd, "pwr").toString();
    }

    public String getTemp(){
        return CmdDataUtil.getParamValue(cmd, "ewh_temp").toString();
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public void setCmd(BLStdData cmd) {
        this.cmd = cmd;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
