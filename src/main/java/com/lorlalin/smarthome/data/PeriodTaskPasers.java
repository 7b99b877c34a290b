/*
 * Serializable bundle of public int fields for one scheduled entry: enable flag, hour, minute,
 * mode, temperature and repeat value, with no behaviour.
 */
package com.lorlalin.smarthome.data;

import java.io.Serializable;

public class PeriodTaskPasers implements Serializable {

    private static final long serialVersionUID = 78724308729995559L;

    /**
     * 是否启用
     */
    public int enable;
    /**
     * 小时
     */
    public int hour;
    /**
     * 分钟
     */
    public int minute;
    /**
     * 工作模式
     */
    public int mode;
    /**
     * 温度
     */
    public int tempeture;
    /**
     * 重复模式
     */
    public int repeat;

}
