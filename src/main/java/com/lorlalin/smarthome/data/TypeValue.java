/*
 * Plain holder pairing an int resource id with an int type value.
 */
package com.lorlalin.smarthome.data;

public class TypeValue {
    public int resId;

    public int typeVale;
}
