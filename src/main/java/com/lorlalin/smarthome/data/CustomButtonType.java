/*
 * Two int flags for button visibility: 0 for visible and 1 for invisible.
 */
package com.lorlalin.smarthome.data;

/**
 * 按钮可见类型
 */
public class CustomButtonType {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;
}
