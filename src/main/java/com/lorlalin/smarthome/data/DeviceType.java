/*
 * Integer type codes for device kinds. Template codes run from 0 to 12, and no constant here takes
 * the value 2. Larger codes follow, and some are written in hex with their decimal value in a
 * trailing comment. Two constants share the heater name in two forms, one of them with a suffix of
 * 1.
 */
package com.lorlalin.smarthome.data;

public class DeviceType {

    public static final int TEMP_AC = 0;
    public static final int TEMP_GESTURE = 1;
    public static final int TEMP_TV = 3;
    public static final int TEMP_JBL = 4;
    public static final int TEMP_CST_AC = 5;
    public static final int TEMP_CST = 6;
    public static final int TEMP_CST2 = 7;
    public static final int TEMP_MI = 8;
    public static final int TEMP_ITV = 9;
    public static final int TEMP_DISH = 10;
    public static final int TEMP_RF = 11;
    public static final int COMMON = 12;
    public static final int AIR = 84;
    public static final int AIRV2 = 20084;
    public static final int AIR_PURIFIER = 20100;
    public static final int AIR_CONDITION = 20179;
    public static final int COMMONV2 = 20119;
    public static final int COMMON1 = 30119;
    public static final int RM2 = 10031;
    public static final int RM_315 = 315;
    public static final int RM_433 = 433;
    /**
     * These hex codes are compared as plain ints, so 0x6586 and 25990 are the same value.
     */
    public static final int BLE_AIR_OLD = 0x6586;//25990
    public static final int BLE_AIR = 0xAF9D;//44957
    public static final int  AIR_HEATER =0xA7BC;//热水器42940
    public static final int  AIR_HEATER1 =0xA743;


}
