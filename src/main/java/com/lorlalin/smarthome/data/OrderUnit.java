/*
 * Constant codes shared across the smart-home data layer: device lock off/on, module connection
 * states, and single-byte command codes held in short fields. The class has only static final
 * fields and no methods, so other code compares against these values directly.
 */
package com.lorlalin.smarthome.data;

public class OrderUnit {

    /**
     * 设备锁 0 关
     */
    public static final int DEVICE_LOCK_OFF = 0;
    /**
     * 设备锁 1 开
     */
    public static final int DEVICE_LOCK_ON  = 1;


    //模块当前状态 1 局域网 2 互联网  3 离线
    public static final int MODULE_NOT_INIT = 0;
    /**
     * State 0 marks a module not yet initialised, ahead of the local, remote and offline states 1
     * to 3.
     */
    public static final int MODULE_LOCAL    = 1;
    public static final int MODULE_REMOTE    = 2;
    public static final int MODULE_OFFLINE   = 3;


    /**
     * 切换模块onoff开关
     */
    public static final short SP1_SWITCH_CONTROL = (byte)0x66;
    /**
     * 切换模块onoff timer
     */
    public static final short SP1_EDIT_TIMER = (byte)0x68;
    /**
     * Each command code is cast to byte and then widened to short; all the values shown are below
     * 0x80, so they keep their hex value. RM1_INTO_STUDY uses the same 0x66 as SP1_SWITCH_CONTROL,
     * so the number alone cannot tell these two commands apart.
     */
    public static final short RM1_SEND_CODE = (byte)0x65;
    public static final short RM1_INTO_STUDY = (byte)0x66;


    /**
     * 查询学习码
     */
    public static final short RM1_QUERY_STUDY_CODE = (byte)0x67;
    public static final short OLD_EDIT_NAME = (byte)0x08;
}
