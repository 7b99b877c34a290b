/*
 * Exposes one static, untyped HashMap shared across the whole process.
 */
package com.lorlalin.smarthome.common;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap();
}
